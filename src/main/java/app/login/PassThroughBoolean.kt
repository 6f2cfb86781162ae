/*
 * Ignores the Unit argument and returns the Boolean unchanged.
 */
package app.login

object PassThroughBoolean : Function2<Unit, Boolean, Boolean> {
    override fun invoke(
        nothing: Unit,
        value: Boolean
    ): Boolean {
        return value
    }
}
