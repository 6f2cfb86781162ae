/*
 * Owns the fragment's WebView, built from the application context, plus the loaded flag and video
 * info, so they outlive fragment views; onCleared disposes subscriptions, reloads the WebView
 * through the host and drops it.
 */
package app.valtebex

import android.app.Application
import android.webkit.WebView
import app.media.WebViewHost
import app.unit2.UnitState

class YoutubeViewModel(
    application: Application, private val webViewUtil: WebViewHost
) : UnitState() {
    data class State(var unitInfo: UnitInfo? = null, var hasLoaded: Boolean = false, var webView: WebView?)
    data class UnitInfo(var videoId: String, val autoPlay: Boolean)
    val state = State(webView = WebView(application))

    override fun onCleared() {
        disposables.dispose()
        state.webView?.let(webViewUtil::reload)
        state.webView = null
    }
}
