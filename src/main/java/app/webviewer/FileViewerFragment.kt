package app.webviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.media.WebViewHost
import app.task.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A link shown in a web view of its own (SELF_CONTAINED_WEBVIEW). The web view lives in
 * [WebViewController], so it survives the view being re-created.
 */
class FileViewerFragment : BaseFragment(0) {

    internal val viewModel: WebViewController by viewModel()
    private val webViewHost: WebViewHost by inject()

    /** Set by [FileUrlSetter]: load the address even if the web view already shows a page. */
    var reloadOnShow = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = viewModel.state.webView ?: return
        viewModel.state.contextWrapper.baseContext = view.context
        webViewHost.setContainer(webView, view as ViewGroup)
        val url = viewModel.state.url ?: return
        if (reloadOnShow || webView.url == null) {
            reloadOnShow = false
            webViewHost.init(view.context)
            webViewHost.load(webView, onStart = {}, onError = { webViewHost.loadUrl(webView, url.toString()) })
            webView.loadUrl(url.toString())
        }
    }

    /** The toolbar's refresh button. */
    fun refresh(unused: Any?) {
        viewModel.state.webView?.reload()
    }
}
