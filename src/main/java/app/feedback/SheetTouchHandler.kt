/*
 * Passes each touch event to the sheet view's animator, together with its close button and layout;
 * if there is no animator, the event is dropped.
 */
package app.feedback

import android.view.MotionEvent
import com.ixnolor.android.core.application.util.impl.DefaultSheetView

internal class SheetTouchHandler(
    private val sheetView: DefaultSheetView
) : (MotionEvent) -> Unit {
    override fun invoke(motionEvent: MotionEvent) {
        sheetView.sheetAnimator?.onTouch(sheetView,
                sheetView.binding.buttonCloseSheet,
                sheetView.binding.scrollableSheetLayout,
                motionEvent)
    }
}
