/*
 * When called with a web view, and the weakly held fragment still exists, this re-adjusts the
 * fragment's scroll and runs fadeIn in that view. When the answer text is non-empty, it also
 * passes the text to populate in the answer web view.
 */
package question

import android.webkit.WebView
import java.lang.ref.WeakReference

class WebViewLoadedListener(
    val fragmentRef: WeakReference<DragAndDropQuestionFragment>
) : (WebView)->Unit {

    override fun invoke(webView : WebView) {
        fragmentRef.get()?.run {
            adjustScroll()
            webView.loadUrl("javascript:fadeIn()")
            if (answerController.answerText.length > 0) {
                answerBinding.expandableAnswer.webView?.loadUrl("javascript:populate(${answerController.answerText});")
            }
        }
    }
}
