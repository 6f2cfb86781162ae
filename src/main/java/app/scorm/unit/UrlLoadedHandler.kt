/*
 * Handles a resolved unit URL. It stores the URL in the view model state, then loads the host web
 * view with the shared options, no caching and a download listener that ignores downloads.
 */
package app.scorm.unit

import android.webkit.WebSettings
import nullable.Nullable
import java.lang.ref.WeakReference
import java.net.URL

internal class UrlLoadedHandler(private val viewModel: ScormUnitViewModel) : (Nullable<URL>) -> Unit {
    override fun invoke(it: Nullable<URL>) {
        viewModel.state.url = it.value
        viewModel.state.hostWebView?.let { webView ->
            val viewModelRef = WeakReference(viewModel)
            viewModel.webViewUtil.load(webView = webView, options = viewModel.webViewConfig, onStart = NoOpAction(),
                    onFinish = WeakReloadAction(viewModelRef), onError = UnitDismissConsumer())

            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.setDownloadListener { _, _, _, _, _ -> }
        }
    }
}
