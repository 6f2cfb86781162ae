/*
 * Error callback that swallows the Throwable passed in and does nothing.
 */
package unit

internal object ThrowableIgnorer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
