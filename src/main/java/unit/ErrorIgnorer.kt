/*
 * Takes any Throwable and discards it without doing anything.
 */
package unit

internal object ErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
