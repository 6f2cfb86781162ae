/*
 * Callback handed to the WebView loader. It starts the fragment's session if the weak reference
 * still resolves, then injects a listener script that passes same-origin postMessage data to
 * Android.updateCraftProgress.
 */
package app.unit3

import android.webkit.WebView
import java.lang.ref.WeakReference
import android.util.Log

class JsInjectAction(
    private val activityRef: WeakReference<UnitEmptyFragment>,
    private val webView: WebView,
    private val owner: UnitEmptyFragment
) : () -> Unit {
    override fun invoke() {
        // A collected fragment only skips the session start; injection below still runs through
        // the strongly held owner.
        activityRef.get()?.beginSession()

        // Forward postMessage events of the page to the Android bridge
        if (webView.url != null) {

            // Injects only when the loaded URL equals the unit's craft URL; any other non-null URL
            // gets no listener.
            if (webView.url == owner.state.session.unitInfo?.craft?.url) {
                webView.evaluateJavascript(
                    """
                    window.addEventListener("message", (event) => {
                      // Ensure the postMessage is coming from the expected origin 
                        if (event.origin !== window.location.origin) return;
                        Android.updateCraftProgress(event.data);
                    }, false);
                """
                ) {
                    Log.d("Craft", "LTMEvent onReceiveValue() value -> $it")
                }
            }
        } else {
            // With no URL reported yet, the same listener is injected unconditionally.
            webView.evaluateJavascript(
                """
                    window.addEventListener("message", (event) => {
                      // Ensure the postMessage is coming from the expected origin 
                        if (event.origin !== window.location.origin) return;
                        Android.updateCraftProgress(event.data);
                    }, false);
                """
            ) {
                Log.d("Craft", "LTMEvent onReceiveValue() value -> $it")
            }
        }

    }

}
