/*
 * On a web view error, hides the bottom toolbar and shows the error view, and does nothing once
 * the weakly held fragment has been collected.
 */
package app.terms

import java.lang.ref.WeakReference

import app.media.WebViewError

internal class WeakDialogHandler(
    private val reference: WeakReference<TermsFragment>,
) : (WebViewError) -> Unit {
    override fun invoke(p1: WebViewError) {
        reference.get()?.run {
            setBottomToolbarVisible(false)
            loadingView.alpha = 1f
        }
    }
}
