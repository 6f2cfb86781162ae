/*
 * Opens a sheet view as a posted Runnable. It restores the scroll offset from the saved state,
 * using 0 when the state is null, and marks the presenter as loading. It then either passes the
 * view to the listener's drag-start animation or shows it at once.
 */
package app.feedback

import android.view.View
import app.media.Sheet
import com.ixnolor.android.core.application.util.impl.BooleanCallbackLambda
import com.ixnolor.android.core.application.util.impl.DefaultSheetView

internal class SheetOpenRunnable(
    view: View,
    private val sheetView: DefaultSheetView,
    private val scrollPosition: Sheet.SheetState?,
    private val sheetListener: DefaultSheetView.Factory,
    private val animated: Boolean,
    private val sheetAnimator: Sheet.SheetTouchListener,
    private val onFinished: (Boolean) -> Unit
) : Runnable {
    override fun run() {
        // Scroll to the specified position
        sheetView.binding.scrollViewSheet.scrollY = scrollPosition?.height ?: 0

        sheetListener.moodManager.setLoading(true)
        if (animated) {
            sheetView.binding.scrollableSheetLayout.freezeLayout = true
            // Removing the LayoutTransition stops Android from animating child changes while the
            // sheet animates.
            sheetView.binding.scrollContent.layoutTransition = null
            // Open with animation
            sheetAnimator.onDragStart(sheetView,
                    sheetView.binding.buttonCloseSheet,
                    sheetView.binding.scrollableSheetLayout,
                    BooleanCallbackLambda(onFinished))
        } else {
            // Show without animation
            sheetView.setShowing(true)
            // On the direct path the callback gets false right away; the animated path gives it to
            // the animator.
            onFinished(false)
        }
    }
}
