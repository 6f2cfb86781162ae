/*
 * Fills one gap on the page by calling its setGapContent script.
 */
package app.question.fillgaps


internal class SetGapContentAction(
    private val fragment: QuestionFillTheGapsFragment,
    private val gapIndex: Int,
    private val content: String,
) : () -> Unit {
    override fun invoke() {
        runCatching {
            // Backslashes are escaped first, so the escapes added for quotes and newlines are not
            // doubled; runCatching swallows any failure.
            fragment.bindingQuestion.expandableQuestion.webView?.evaluateJavascript(
                "setGapContent($gapIndex,\"${content.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")}\")",
                null,
            )
        }
    }
}
