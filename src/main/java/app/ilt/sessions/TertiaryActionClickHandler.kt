/*
 * On click, forwards this row's session to the holder's primaryActionSubject.
 */
package app.ilt.sessions

import android.view.View

class TertiaryActionClickHandler(
    private val holder: IltSessionViewHolder,
    private val session: SessionItemModel
) : (View) -> Unit {

    override fun invoke(view: View) {
        holder.primaryActionSubject.onNext(session)
    }
}
