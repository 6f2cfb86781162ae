/*
 * Error handler that drops any Throwable it receives without acting on it.
 */
package unit

internal object IgnoreErrorAction : (Throwable) -> Unit {
	override fun invoke(error: Throwable) {
	}
}
