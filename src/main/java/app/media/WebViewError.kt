/*
 * Errors a web view load reports: abort, timeout or unknown.
 */
package app.media

sealed class WebViewError : Throwable() {
    object AbortError : WebViewError()

    object TimeoutError : WebViewError()

    class UnknownError : WebViewError()
}
