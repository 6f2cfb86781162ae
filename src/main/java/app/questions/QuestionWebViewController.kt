/*
 * Keeps one resizable web view and a flag saying whether it has been populated for as long as the
 * view model lives. When cleared, it disposes the task subscriptions, reloads the web view through
 * the host and drops the reference.
 */
package app.questions

import app.media.WebViewHost
import app.task.TaskViewModel
import app.webview.ResizableWebView

class QuestionWebViewController(
    private val webViewUtil: WebViewHost
) : TaskViewModel() {

    val webViewState = WebViewState()

    override fun onCleared() {
        disposables.dispose()
        webViewState.webView?.let {
            webViewUtil.reload(it)
        } ?: return
        webViewState.webView = null
    }

    /**
     * Both fields start empty, and equality covers both; the web view is compared by View
     * equality.
     */
    class WebViewState(
        var webView: ResizableWebView? = null,
        var hasPopulatedWebView: Boolean = false
    ) {
        override fun toString(): String {
            return "State(webView=$webView, hasPopulatedWebView=$hasPopulatedWebView)"
        }

        override fun hashCode(): Int {
            var hashCode = if (webView != null) webView.hashCode() else 0
            hashCode = hashCode * 31 + (if (hasPopulatedWebView) 1 else 0)
            return hashCode
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WebViewState) return false
            if (webView != other.webView) return false
            if (hasPopulatedWebView != other.hasPopulatedWebView) return false
            return true
        }
    }
}
