/*
 * Web view error handler that ignores every error it receives.
 */
package app.questions

import app.media.WebViewError

object NoOpItemConsumer : (WebViewError) -> Unit {
    override fun invoke(item: WebViewError) {}
}
