/*
 * Holds the switches a web view load is configured with, each defaulted, plus two callbacks.
 * Window creation returns Empty unless replaced, and URL override handling is absent by default.
 * Because this is a data class, copy can change one option at a time.
 */
package app.media

import android.os.Message
import android.webkit.WebView

data class WebViewOptions(
    val isSCORM: Boolean = false,
    val allowFullScreen: Boolean = true,
    val enableJavaScript: Boolean = true,
    val lockToHost: Boolean = false,
    val showProgress: Boolean = true,
    val supportMultipleWindows: Boolean = true,
    val supportZoom: Boolean = false,
    val useWideViewPort: Boolean = true,
    val handleWindowCreation: (WebView, Boolean, Boolean, Message?) -> WebViewResult = { _, _, _, _ -> WebViewResult.Empty },
    val openAllLinksInSelfContainedWebView: Boolean = false,
    val shouldOverrideUrlLoading: ((WebView, String, String) -> Boolean)? = null,
    val startWithThemeBackgroundColor: Boolean = true,
    val modifyUserAgentString: Boolean = false,
    val allowFileUpload: Boolean = false
)
