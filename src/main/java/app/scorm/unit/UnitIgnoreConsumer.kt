/*
 * Web view error callback that ignores the error it is given.
 */
package app.scorm.unit

import app.media.WebViewError

internal class UnitIgnoreConsumer : (WebViewError) -> Unit {
    override fun invoke(error: WebViewError) {
    }
}
