package app.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import app.core.util.ErrorReporter
import app.media.WebViewError
import app.media.WebViewOptions
import app.player.ui.LinkOpener
import app.proxy.StreamServer
import app.util4.AppUtils
import java.util.Locale

/**
 * A custom [WebViewClient] that intercepts web requests to serve local assets
 * and handles page lifecycle and error callbacks.
 *
 * @property localResources A [WebViewAssetLoader] used to map request paths to local handlers.
 * @property onLoadError A callback invoked when a WebView error occurs.
 * @property onCommitVisible A callback invoked when the page commits visible content.
 * @property onPageFinished A callback invoked when the page finishes loading.
 * @property onPageStarted A callback invoked when the page starts loading.
 * @property onHttpAuthRequest A callback invoked when an HTTP authentication request is received.
 */
internal class LocalWebViewClient(
    private val log: ErrorReporter,
    private val webServer: StreamServer,
    private val localResources: WebViewAssetLoader,
    private val settings: WebViewOptions,
    private val onLoadError: ((WebViewError) -> Unit)?,
    private val onCommitVisible: ((WebView?, String?) -> Unit)?,
    private val onPageFinished: ((WebView?, String?) -> Unit)?,
    private val onPageStarted: ((WebView?, String?) -> Unit)?,
    private val onHttpAuthRequest: ((HttpAuthHandler?) -> Unit)?
) : WebViewClient() {
    /**
     * The URL currently being loaded.
     */
    private var currentUrl: String? = null

    // Set when a URL was handed to another app; errors for the current page are then ignored
    private var handledExternally: Boolean = false

    // True until the first page finishes or the first link is routed
    private var firstNavigation: Boolean = true

    /**
     * Maps a failed main page load to a WebViewError; description is matched case-insensitively
     * against Chromium error names.
     */
    private fun reportError(view: WebView?, description: String?, url: String?) {
        view?.loadData("", "", "")
        log.reportDebug("*** WebView Error: ${url ?: ""} -> ${description ?: ""}")

        when (description?.lowercase()) {
            "net::err_unknown_url_scheme" -> {
                val context = view?.context
                // An unknown scheme is first offered as a deep link; a successful hand-off reports
                // nothing and suppresses errors until the next page starts.
                if (context != null && url != null) {
                    if (AppUtils.handleDeepLink(
                            LinkOpener.IntentUriOpener(context),
                            url
                        )
                    ) {
                        handledExternally = true
                        return
                    }

                    onLoadError?.invoke(WebViewError.UnknownError())
                } else {
                    onLoadError?.invoke(WebViewError.AbortError)
                }
            }
            "net::err_internet_disconnected" ->
                onLoadError?.invoke(WebViewError.TimeoutError)
            else ->
                onLoadError?.invoke(WebViewError.AbortError)
        }
    }

    /**
     * Returns true when the WebView must not load url itself; the checks run in order and the
     * first match wins.
     */
    private fun handleUrl(webView: WebView, url: String, host: String?, redirect: Boolean): Boolean {
        // A URL whose last path segment equals the stream server host is swallowed without
        // loading.
        if (url.substringAfterLast('/') == webServer.host)
            return true

        // The caller's hook gets the first say before any built-in routing.
        if (settings.shouldOverrideUrlLoading?.invoke(webView, url, host ?: "") == true)
            return true

        val intentOpener = LinkOpener.IntentUriOpener(webView.context)
        if (AppUtils.handleDeepLink(intentOpener, url)) {
            handledExternally = true
            return true
        }

        // mailto: and tel: links and non-web schemes are opened outside the WebView
        val result = when {
            url.lowercase(Locale.ROOT).startsWith("mailto:") ->
                intentOpener.openUri(url)
            url.lowercase(Locale.ROOT).startsWith("tel:") ->
                intentOpener.openUri(url)
            else ->
                listOf(
                    "http", "https"
                ).none {
                    url.lowercase(Locale.ROOT).startsWith("${it.lowercase(Locale.ROOT)}://")
                }.also { nonWeb ->
                    if (nonWeb) {
                        intentOpener.openUri(url)
                    }
                }
        }
        if (result) {
            return true
        }

        // Web redirects are always left to the WebView so server-side redirects complete in place.
        if (redirect) {
            return false
        }

        if (settings.lockToHost) {
            // With lockToHost, a target on another host than the current page opens in the unified
            // viewer and is blocked here; same-host links load in place.
            return (Uri.parse(webView.url ?: "").host != host)
                .apply {
                    if (this) {
                        LinkOpener.UnifiedViewerOpener.openUri(url)
                    }
                }
        }

        // Read before clearing so only the first routed link sees true; that link always gets
        // false as the second router argument, whatever the settings.
        val wasFirstNavigation = firstNavigation
        firstNavigation = false

        return LinkOpener.SchemeRouter(
            webView.context, wasFirstNavigation.not() &&
                    (settings.openAllLinksInSelfContainedWebView ||
                            settings.isSCORM && !webServer.canServe(url))
        ).openUri(url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return when {
            // Null view or request is left to the default handling.
            view == null -> super.shouldOverrideUrlLoading(view, request)
            request == null -> super.shouldOverrideUrlLoading(view as WebView?, request as WebResourceRequest?)
            else -> {
                val url = request.url?.toString() ?:
                    return super.shouldOverrideUrlLoading(view, request)
                val host = request.url?.host
                val redirect = request.isRedirect
                request.isForMainFrame
                request.hasGesture()
                handleUrl(view, url, host, redirect)
            }
        }
    }

    /**
     * Older API path: no redirect information is available, so redirect is passed as false.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?
    ) =
        if (view == null)
            super.shouldOverrideUrlLoading(null, url)
        else if (url == null)
            super.shouldOverrideUrlLoading(view, "")
        else
            handleUrl(view, url, Uri.parse(url).host, false)

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)

        onCommitVisible?.invoke(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // A finished page also ends the first navigation, so links routed afterwards see it as
        // over.
        firstNavigation = false

        onPageFinished?.invoke(view, url)

        // Hides a child view tagged "progress" if the page layout has one.
        view?.findViewWithTag<ViewGroup>("progress")?.visibility = View.GONE
    }
    /**
     * Sets [currentUrl] to mark the effective start of a page load operation.
     *
     * @param view The WebView that is loading the page.
     * @param url The URL being loaded.
     * @param favicon The favicon for the page.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        currentUrl = url
        // A new page clears the hand-off flag so its errors are reported again.
        handledExternally = false

        onPageStarted?.invoke(view, url)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        // Only errors for the page being loaded are reported; failing subresources are ignored.
        currentUrl?.let {
            if (it == failingUrl) {
                if (handledExternally) return

                reportError(view, description, failingUrl)
            }
        }
    }

    /**
     * Delegates HTTP authentication to the [onHttpAuthRequest] callback if set.
     *
     * @param view The WebView that received the request.
     * @param handler The [HttpAuthHandler] to handle the response.
     * @param host The host requiring authentication.
     * @param realm The realm for the authentication.
     */
    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // invoke returns Unit, never null, so super runs only when no callback was supplied.
        onHttpAuthRequest?.invoke(handler) ?: super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The default implementation cancels the load; the error is only logged here.
        super.onReceivedSslError(view, handler, error)

        log.reportDebug("*** WebView SSL Error: ${error?.toString() ?: ""}")
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        super.onRenderProcessGone(view, detail)

        // The WebView can no longer be used, so it is detached and destroyed.
        (view?.parent as? ViewGroup)?.removeView(view)
        view?.destroy()

        // Returning true tells the system the crash was handled, so the app process keeps running.
        return true
    }

    /**
     * Serves matching requests from [localResources].
     *
     * A request matches a configured path when its scheme, authority and path prefix
     * fit; the associated handler then provides the response for the rest of the path.
     *
     * @param view The WebView that is initiating the request.
     * @param request The request object.
     * @return A [WebResourceResponse] containing local data, or null to allow normal network access.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // A null result lets the request go to the network.
        return localResources.shouldInterceptRequest(request.url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        currentUrl?.let {
            if (it == request?.url.toString()) {
                val description =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        error?.description?.toString()
                    else
                        error?.toString()

                if (handledExternally) return

                reportError(view, description, request?.url?.toString())
            }
        }
    }
}
