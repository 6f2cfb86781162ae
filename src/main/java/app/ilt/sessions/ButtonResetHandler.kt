/*
 * Posts a ButtonStateUpdater to the main thread only when the flag is false, which returns the
 * session's button to the join style.
 */
package app.ilt.sessions

import androidx.recyclerview.widget.RecyclerView
import util.postOnMainThread

class ButtonResetHandler(private val holder: RecyclerView.ViewHolder, private val session: SessionItemModel) : (Boolean) -> Unit {
    override fun invoke(shouldReset: Boolean) {
        if (!shouldReset) {
            val updater = ButtonStateUpdater(holder, session)
            postOnMainThread(updater)
        }
    }
}
