/*
 * Ignores its boolean argument and does nothing, filling a (Boolean) -> Unit slot.
 */
package domainuser

object BooleanToUnit : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {}
}
