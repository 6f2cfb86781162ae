/*
 * Reacts to the terms-accept result: anything but true restores the bottom toolbar and builds an
 * error dialog, while true posts CleanupAction to the main thread.
 */
package app.terms

import nullable.Nullable
import util.postOnMainThread
import com.ixnolor.android.application.R

internal class AcceptResultHandler(
    private val owner: TermsFragment,
) : (Nullable<*>) -> Unit {
    override fun invoke(p1: Nullable<*>) {
        // A null value counts as failure too.
        if (p1.value != true) {
            val f = owner
            f.setBottomToolbarVisible(true)
            f.dialogProvider.createDialog(
                message = f.getString(R.string.terms_accept_network_error_message),
                title = f.getString(R.string.terms_accept_error)
            )
            return
        }
        postOnMainThread(CleanupAction(owner))
    }
}
