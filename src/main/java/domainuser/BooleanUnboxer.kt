/*
 * Returns its boolean argument unchanged, an identity function of type (Boolean) -> Boolean.
 */
package domainuser

object BooleanUnboxer : (Boolean) -> Boolean {
    override fun invoke(t: Boolean) = t
}
