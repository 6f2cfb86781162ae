/*
 * Error callback that discards every throwable it receives and does nothing.
 */
package app.question.fillgaps

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {}
}
