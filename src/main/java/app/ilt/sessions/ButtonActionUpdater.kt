/*
 * Finds the binding for this session's id on the holder and, if it exists, copies its action's
 * text into the hint and morphs it to the action style.
 */
package app.ilt.sessions

import androidx.recyclerview.widget.RecyclerView

class ButtonActionUpdater(
        private val holder: RecyclerView.ViewHolder,
        private val session: SessionItemModel) :
        Function0<Unit> {

    override fun invoke() {
        val holder = holder as IltSessionViewHolder
        holder.itemBindings[session.sessionId]
                ?.buttonAction
                ?.apply {
                    holder.hintText = text
                    morphTo(holder.actionButtonStyle)
                }
    }
}
