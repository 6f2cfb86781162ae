/*
 * On click, publishes the holder's current adapter position together with its session to
 * positionSelectedSubject.
 */
package app.ilt.sessions

import android.view.View

class PrimaryActionClickHandler(
    private val holder: IltSessionViewHolder,
    private val session: SessionItemModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The position is read at click time, not at bind time, so it reflects any moves since the
        // row was bound.
        holder.positionSelectedSubject.onNext(
            Pair(holder.bindingAdapterPosition, session)
        )
    }
}
