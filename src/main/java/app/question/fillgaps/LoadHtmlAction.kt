package app.question.fillgaps

import java.lang.ref.WeakReference

internal class LoadHtmlAction(
    private val fragment: QuestionFillTheGapsFragment,
    private val html: String,
) : () -> Unit {
    override fun invoke() {
        fragment.bindingQuestion4.htmlView.apply {
            // Page scripts reach the view model through the "Android" object
            addJavascriptInterface(fragment.answerController, "Android")
            // The interface is added before the HTML is set, because a WebView exposes it only
            // from the next page load.
            setHtml(html)
            webView?.isHorizontalScrollBarEnabled = false
        }

        // The page callbacks hold only a weak reference to the fragment.
        val weakRef = WeakReference(fragment)

        fragment.bindingFillTheGaps.htmlView.apply {
            onPageCommitVisible = RenderAnswersHandler(weakRef)
            onHtmlFinishedRendering = RenderFinishedHandler(weakRef)
        }
    }
}
