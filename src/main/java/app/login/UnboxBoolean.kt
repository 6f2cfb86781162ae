package app.login

/**
 * Returns the value unchanged.
 */
object UnboxBoolean : Function1<Boolean, Boolean> {
    override fun invoke(
        value: Boolean
    ): Boolean {
        return value
    }
}
