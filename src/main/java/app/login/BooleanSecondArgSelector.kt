/*
 * Ignores the Unit argument and returns the Boolean second argument unchanged.
 */
package app.login

internal object BooleanSecondArgSelector : (Unit, Boolean) -> Boolean {
    override fun invoke(u: Unit, b: Boolean) = b
}
