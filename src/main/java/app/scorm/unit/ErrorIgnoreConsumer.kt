/*
 * Error callback that discards any throwable passed to it.
 */
package app.scorm.unit

internal class ErrorIgnoreConsumer : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
