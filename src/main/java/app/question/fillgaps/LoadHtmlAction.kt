/*
 * Puts the gaps page into the question's expandable view in web view mode, with the view model
 * exposed to page scripts. It then attaches two handlers: one refills the stored answers once the
 * page becomes visible, and one adjusts scrolling once rendering ends.
 */
package app.question.fillgaps

import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import java.lang.ref.WeakReference

internal class LoadHtmlAction(
    private val fragment: QuestionFillTheGapsFragment,
    private val html: String,
) : () -> Unit {
    override fun invoke() {
        fragment.bindingQuestion.expandableQuestion.apply {
            // Page scripts reach the view model through the "Android" object
            javascriptInterfaces[fragment.answerController] = "Android"
            mode = ExpandableHtmlView.DisplayMode.WEB_VIEW
            this.html = this@LoadHtmlAction.html
            webView?.isHorizontalScrollBarEnabled = false
        }

        // Both handlers hold the fragment only weakly.
        val weakRef = WeakReference(fragment)

        fragment.bindingQuestion.expandableQuestion.apply {
            onPageCommitVisible = RenderAnswersHandler(weakRef)
            onHtmlFinishedRendering = RenderFinishedHandler(weakRef)
        }
    }
}
