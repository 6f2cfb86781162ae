package app.factory

import android.view.View
import app.screen.ScreenProvider
import app.ui.access.AccessScreenProvider
import com.ixnolor.android.core.application.ui.MainActivity
import java.lang.ref.WeakReference

class ActivityAttachRunnable(
    view: View,
    private val activityRef: WeakReference<MainActivity>,
) : Runnable {

    override fun run() {
        val screenProvider = ScreenProvider.defaultFactory
        // The activity may already be collected, and then nothing is attached or notified.
        val activity = activityRef.get()
        if (activity != null) {
            // Hand the current activity to the provider and notify its listener
            val accessProvider = screenProvider as AccessScreenProvider
            accessProvider.activityReference = WeakReference(activity)
            accessProvider.onActivityAttached?.invoke(activity)
        }
    }
}
