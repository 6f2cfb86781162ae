/*
 * On click, forwards this row's session to the holder's secondaryActionSubject.
 */
package app.ilt.sessions

import android.view.View

class SecondaryActionClickHandler(
    private val holder: IltSessionViewHolder,
    private val session: SessionItemModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        holder.secondaryActionSubject.onNext(session)
    }
}
