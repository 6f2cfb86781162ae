/*
 * Acts on each terms response. A missing response or empty text shows the error view with the
 * toolbar hidden. Terms switched off or already accepted post CleanupAction. Otherwise the
 * termsText is loaded as a URL into the view model's web view.
 */
package app.terms

import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import nullable.Nullable
import util.postOnMainThread
import java.lang.ref.WeakReference

internal class WebViewLoader(
    private val owner: TermsFragment,
) : (Nullable<*>) -> Unit {
    override fun invoke(p1: Nullable<*>) {
        val contents = p1.value as TermsResponse?
        val url = contents?.termsText
        if (contents == null || url.isNullOrEmpty()) {
            val f = owner
            f.setBottomToolbarVisible(false)
            f.loadingView.alpha = 1f
            return
        }

        // Only an explicit false or true matches here; null values fall through to loading.
        if (contents.terms == false || contents.accepted == true) {
            val f = owner
            postOnMainThread(CleanupAction(f))
            return
        }

        val f = owner
        // Nothing is loaded when the state holds no web view.
        val webView = f.viewModel.state.webView ?: return
        // The error callback holds the fragment weakly, while the start callback holds it
        // strongly.
        val weakOwner = WeakReference(f)

        f.webViewController.load(
            webView = webView,
            onStart = ShowContentAction(f),
            onError = WeakDialogHandler(weakOwner)
        )
        f.webViewController.loadUrl(webView, url)
    }
}
