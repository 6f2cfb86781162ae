/*
 * Accepts any Throwable and ignores it without doing anything.
 */
package app.test2

internal object QuietError : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
