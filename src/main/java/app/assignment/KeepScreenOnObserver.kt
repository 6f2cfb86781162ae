package app.assignment

import android.view.View
import android.view.WindowManager
import kotlin.jvm.internal.Lambda

/**
 * Keeps the screen on while recording and hides the start hint once recording begins
 */
class KeepScreenOnObserver (
    private val fragment: UnitAssignmentFragment
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(discussionEntity: Boolean) {
        // The hint is only hidden when recording starts; stopping does not show it again.
        if (discussionEntity) {
            fragment.binding.textViewStartRecording.visibility = View.GONE
        }
        // The view flag is always cleared; only the window flag keeps the screen on, and only
        // under MainActivity.
        fragment.binding.root.keepScreenOn = false
        fragment.activity?.window?.let { if (discussionEntity) it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else it.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) }
    }
}
