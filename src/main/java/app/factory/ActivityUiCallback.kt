/*
 * Callback taking a map that ignores its argument and posts an ActivityRunnable, built from the
 * reference, the activity and 1, to the activity's UI thread.
 */
package app.factory

import com.ixnolor.android.core.application.ui.MainActivity
import java.lang.ref.WeakReference
import runnables.ActivityRunnable

internal class ActivityUiCallback(
    private val activity: MainActivity,
    private val activityRef: WeakReference<MainActivity>,
) : Function1<Map<*, *>, Unit> {

    override fun invoke(param: Map<*, *>) {
        activity.runOnUiThread(ActivityRunnable(activityRef, activity, 1))
    }
}
