/*
 * Casts its argument to Boolean, so a null or non-Boolean value throws.
 */
package app.login

object UnboxBooleanFunction : Function1<Any?, Any> {

    override fun invoke(it: Any?): Any {
        return it as Boolean
    }
}
