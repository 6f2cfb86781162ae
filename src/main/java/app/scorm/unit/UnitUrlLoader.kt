/*
 * Loads each fetched URL into the host web view and ignores empty results.
 */
package app.scorm.unit

import nullable.Nullable
import java.net.URL

internal class UnitUrlLoader(private val fragment: UnitEmptyFragment) : Function1<Nullable<URL>, Unit> {
  override fun invoke(result: Nullable<URL>) {
    val url = result.value ?: return
    val scormResource = fragment.viewModel.state.unitInfo

    // In compatibility mode the URL is kept in state, which stops onViewCreated from refreshing
    // again. A JSInterface object is then defined whose commit method posts each message to the
    // scorm message handler.
    if (scormResource?.compatibilityMode == true) {
      with(fragment.viewModel) {
        state.url = url

        with(fragment) {
          with(viewModel) {
            with(state.hostWebView) {
              this?.loadUrl(url.toString())
              this?.evaluateJavascript(
                "var JSInterface = { " +
                    "commit: function(message) { " +
                    "window.webkit.messageHandlers.scorm.postMessage({data: message}); " +
                    "} }",
                null
              )
            }
          }
        }
      }
    } else {
      fragment.viewModel.state.hostWebView?.loadUrl(url.toString())
    }
  }
}
