/*
 * Accepts a load error and discards it without any effect.
 */
package unit

object IgnoreLoadError : (Throwable) -> Unit {
    override fun invoke(t: Throwable) = Unit
}
