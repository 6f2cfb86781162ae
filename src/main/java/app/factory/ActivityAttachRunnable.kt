/*
 * Runs on demand and, when the weakly held MainActivity is still alive, stores it in the shared
 * ScreenProvider instance and passes it to that provider's dismiss callback.
 */
package app.factory

import android.view.View
import app.screen.ScreenProvider
import access.SnapshotHolder
import com.ixnolor.android.core.application.ui.MainActivity
import java.lang.ref.WeakReference

internal class ActivityAttachRunnable(
    view: View,
    private val activityRef: WeakReference<MainActivity>,
) : Runnable {

    override fun run() {
        val screenProvider = ScreenProvider.instance
        val activity = activityRef.get()
        // When the activity has already been collected, run does nothing. The cast below throws
        // ClassCastException if the provider does not implement SnapshotHolder.
        if (activity != null) {
            // Hand the current activity to the provider and notify its listener
            val accessProvider = screenProvider as SnapshotHolder
            accessProvider.activityReference = WeakReference(activity)
            accessProvider.dismissCallback?.invoke(activity)
        }
    }
}
