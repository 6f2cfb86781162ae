/*
 * Turns vertical drags in the answer list into reorders. Each step over a neighbour swaps the two
 * entries in the adapter's list and reports the move. When the drag ends, the final key order is
 * published on the adapter's selection stream. The zero swipe flags turn swiping off.
 */
package app.unit.answers

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class AnswerReorderCallback(private val adapter: AnswerAdapter) :
    ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        0
    ) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Both positions are read before notifyItemMoved, so the list and the adapter see the same
        // pair: dragging row 2 over row 1 swaps answers[2] with answers[1] and reports a move from
        // 2 to 1.
        adapter.answers.let { list ->
            Collections.swap(list, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        }
        adapter.notifyItemMoved(
            viewHolder.bindingAdapterPosition,
            target.bindingAdapterPosition,
        )
        return true
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int
    ) {
        // ignore
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs once the dragged row settles, and null keys become empty strings, so answers keyed
        // "a" and null emit ["a", ""].
        adapter.selectionSubject.onNext(adapter.answers.map { it.key.orEmpty() })
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // Only the drag state gets the default translation drawing.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
            return
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
