/*
 * Posts a Throwable to the presenter's events stream as a Failure event.
 */
package app.test2

internal class FailureReporter(private val presenter: QuizPresenter) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        presenter.events.onNext(QuizPresenter.Event.Failure(cause))
    }
}
