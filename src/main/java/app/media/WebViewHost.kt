/*
 * Declares setup, container placement, loading, reload and URL navigation for a WebView. load
 * takes options plus callbacks for start, finish, typed errors, readiness and HTTP authentication
 * challenges.
 */
package app.media

import android.content.Context
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView

interface WebViewHost {
    fun init(context: Context)
    fun setContainer(
        webView: WebView,
        viewGroup: ViewGroup,
        params: ViewGroup.LayoutParams? = null
    )

    /**
     * Only onStart and onError are required; the other callbacks default to null.
     */
    fun load(
        webView: WebView,
        options: WebViewOptions = WebViewOptions(),
        onStart: () -> Unit,
        onFinish: (() -> Unit)? = null,
        onError: (WebViewError) -> Unit,
        onReady: (() -> Unit)? = null,
        onHttpAuth: ((HttpAuthHandler) -> Unit)? = null
    )

    fun reload(webView: WebView)
    fun loadUrl(webView: WebView, url: String)
}
