/*
 * Finds the binding for this session's id on the holder and morphs its action to the join style; a
 * missing binding changes nothing.
 */
package app.ilt.sessions

import androidx.recyclerview.widget.RecyclerView

class ButtonStateUpdater(private val holder: RecyclerView.ViewHolder, private val session: SessionItemModel) : Function0<Unit> {
    override fun invoke() {
        val holder = holder as IltSessionViewHolder
        holder.itemBindings[session.sessionId]
            ?.buttonAction
            ?.apply {
            morphTo(holder.joinButtonStyle)
        }
    }
}
