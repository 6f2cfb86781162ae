/*
 * Hands each presenter error event to the fragment for rendering.
 */
package app.test2

class TestErrorHandler(private val fragment: TestFragment) : (QuizPresenter.Event) -> Unit {
    override fun invoke(p1: QuizPresenter.Event) {
        fragment.renderError(p1)
    }
}
