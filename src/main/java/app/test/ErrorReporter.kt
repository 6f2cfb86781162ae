/*
 * Turns any thrown error into an Error result carrying null and emits it on the owner's
 * startResults.
 */
package app.test

import content.ContentClassifierResult

class ErrorReporter(private val owner: TestStartViewModel) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        owner.startResults.onNext(ContentClassifierResult.Error(null))
    }
}
