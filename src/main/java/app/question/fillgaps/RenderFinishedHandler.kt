/*
 * After the page finishes rendering, adjusts the fragment's scrolling; does nothing if the
 * fragment is no longer reachable.
 */
package app.question.fillgaps

import android.webkit.WebView
import java.lang.ref.WeakReference

internal class RenderFinishedHandler(
    private val fragmentRef: WeakReference<QuestionFillTheGapsFragment>,
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        fragmentRef.get()?.adjustScroll()
    }
}
