/*
 * Accepts a navigation error and discards it without any effect.
 */
package unit

object IgnoreNavigationError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
