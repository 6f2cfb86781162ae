package access

import android.app.Activity
import android.graphics.Bitmap
import java.lang.ref.WeakReference

/**
 * Holds the main activity and the screenshot that covers a night-mode switch.
 */
interface SnapshotHolder {
    /**
     * The screen as it was before the theme change; cleared when the snapshot screen goes away.
     */
    var snapshot: Bitmap?

    /**
     * The main activity last attached to a window.
     */
    var activityReference: WeakReference<out Activity>?

    /**
     * Called with the main activity each time one is attached.
     */
    var dismissCallback: ((Activity) -> Unit)?

    fun currentActivity(): Activity? = activityReference?.get()
}
