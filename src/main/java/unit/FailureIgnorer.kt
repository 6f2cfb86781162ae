/*
 * Public error callback that drops every Throwable it is given.
 */
package unit

object FailureIgnorer : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {}
}
