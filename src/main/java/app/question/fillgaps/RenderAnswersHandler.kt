/*
 * Once the page becomes visible, writes each stored answer back into its gap. The answer's value
 * is compared with the option ids in that gap's spans, and the matching option's label is sent to
 * the page. If the fragment is gone, nothing happens.
 */
package app.question.fillgaps

import android.webkit.WebView
import util.postOnMainThread
import java.lang.ref.WeakReference

internal class RenderAnswersHandler(
    private val fragmentRef: WeakReference<QuestionFillTheGapsFragment>,
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        fragmentRef.get()?.let { fragment ->
            fragment.answerController.answers.answers.forEachIndexed { index, answer ->
                // Label of the option whose id matches the stored answer, if any
                val gapInner =
                    fragment.answerController.contentSource
                        ?.items
                        ?.getOrNull(index)
                        ?.spans
                        ?.find { span -> (span.first as Number).toInt().toString() == answer.value }
                        ?.second as String?
                        ?: ""

                // Gaps with no matching option get empty text, which clears their placeholder.
                postOnMainThread(SetGapContentAction(fragment, index, gapInner))
            }
        }
    }
}
