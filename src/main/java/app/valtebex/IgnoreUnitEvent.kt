/*
 * WebView error handler that discards every error it receives.
 */
package app.valtebex

import app.media.WebViewError

internal object IgnoreUnitEvent : (WebViewError) -> Unit {
    override fun invoke(error: WebViewError) {
    }
}
