package app.question.fillgaps

import app.factory.escapeJs
import app.unit3.EmptyValueCallback

internal class SetGapContentAction(
    private val fragment: QuestionFillTheGapsFragment,
    private val gapIndex: Int,
    private val content: String,
) : () -> Unit {
    override fun invoke() {
        // Failures calling into the page are swallowed; with no webView nothing runs.
        runCatching {
            fragment.bindingQuestion4.htmlView.webView?.evaluateJavascript(
                "setGapContent($gapIndex,\"${content.escapeJs()}\")",
                EmptyValueCallback,
            )
        }
    }
}
