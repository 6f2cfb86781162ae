/*
 * Starts dragging the given row through the fragment's item touch helper.
 */
package app.unit.answers

import androidx.recyclerview.widget.RecyclerView

internal class ItemDragStarter(private val helper: QuestionOrderFragment) : Function1<RecyclerView.ViewHolder, Unit> {
  override fun invoke(viewHolder: RecyclerView.ViewHolder) = helper.itemTouchHelper.startDrag(viewHolder)
}
