/*
 * Holds one WebView for a task. The view is created at construction on a MutableContextWrapper
 * around the application, which lets the view's base context be changed later. State keeps the
 * url, the website flag and the viewer flags alongside the view. On clear, disposables are
 * disposed, the view is handed to the host's reload and the reference is dropped.
 */
package app.webviewer

import android.app.Application
import android.content.MutableContextWrapper
import android.net.Uri
import android.webkit.WebView
import app.media.WebViewHost
import app.task.TaskViewModel
import scheduling.SchedulerProvider

class WebViewController(
    private val webViewUtil: WebViewHost,
    private val schedulers: SchedulerProvider,
    private val application: Application
) : TaskViewModel() {

    data class UrlIsHTML(val url: String?, val isHtml: Boolean)

    data class State(
            var url: Uri?,
            var webView: WebView?,
            var contextWrapper: MutableContextWrapper,
            var isWebsite: Boolean?,
            var pendingFileViewer: Boolean,
            var checkContentTypeToImproveUX: Boolean
    )

    val state = State(
            url = null,
            webView = null,
            contextWrapper = MutableContextWrapper(application),
            isWebsite = null,
            pendingFileViewer = false,
            checkContentTypeToImproveUX = true
    )

    init {
        /**
         * The view is built once per controller, on the wrapper rather than on an activity
         * context.
         */
        state.webView = WebView(state.contextWrapper)
    }

    override fun onCleared() {
        disposables.dispose()
        state.webView?.let {webViewUtil.reload(it)}
        // After this, state no longer refers to the cleared view.
        state.webView = null
    }
}
