package app.test

import app.content2.ActionResult

class ErrorReporter(private val owner: TestStartViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Every throwable is wrapped as ActionResult.Failure and pushed to resultRelay.
        owner.resultRelay.accept(ActionResult.Failure(it))
    }
}
