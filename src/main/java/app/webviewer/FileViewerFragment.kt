package app.webviewer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.media.WebViewHost
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A link shown in a web view of its own (SELF_CONTAINED_WEBVIEW). The web view lives in
 * [WebViewController], so it survives the view being re-created.
 */
class FileViewerFragment : BaseFragment(R.layout.fragment_file_viewer) {

    internal val viewModel: WebViewController by viewModel()
    private val webViewHost: WebViewHost by inject()

    /** Set by [FileUrlSetter]: load the address even if the web view already shows a page. */
    var reloadOnShow = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ToolbarTop>(R.id.toolbar_top).rightButton.setOnClickListener { refresh(null) }
        val webView = viewModel.state.webView ?: return
        viewModel.state.contextWrapper.baseContext = view.context
        webViewHost.setContainer(webView, view.findViewById<ViewGroup>(R.id.container))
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
