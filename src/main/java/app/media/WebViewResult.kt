/*
 * Result of the window-creation callback: Empty, or Loaded carrying a success flag.
 */
package app.media

sealed class WebViewResult {
    object Empty : WebViewResult()
    class Loaded(val success: Boolean) : WebViewResult()
}
