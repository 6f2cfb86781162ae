/*
 * Keeps the attached activity only through a weak reference, so the activity property returns null
 * once that activity has been garbage collected.
 */
package app.feedback

import androidx.appcompat.app.AppCompatActivity
import app.media.ActivityHost
import java.lang.ref.WeakReference

class ActivityHolder : ActivityHost {

    private var activityRef = WeakReference<AppCompatActivity>(null)

    override fun attachActivity(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
    }

    override val activity: AppCompatActivity? get() = activityRef.get()

}
