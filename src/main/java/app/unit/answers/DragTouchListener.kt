package app.unit.answers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Starts dragging a row as soon as it is touched: the row's holder goes to its drag subject, which
 * QuestionOrderFragment hands to the ItemTouchHelper.
 */
class DragTouchListener(private val holder: AnswerViewHolder) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            holder.dragSubject.onNext(holder)
        }
        return false
    }
}
