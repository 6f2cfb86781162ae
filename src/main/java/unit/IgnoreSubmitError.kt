/*
 * Accepts a submit error and discards it without any effect.
 */
package unit

object IgnoreSubmitError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
