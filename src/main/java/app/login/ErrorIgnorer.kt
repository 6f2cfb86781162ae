/*
 * Error consumer with an empty body, so every Throwable passed to it is dropped.
 */
package app.login

internal object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
