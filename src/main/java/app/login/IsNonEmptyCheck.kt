/*
 * Returns whether the given string has at least one character.
 */
package app.login

object IsNonEmptyCheck : Function1<String, Boolean> {

    override fun invoke(it: String): Boolean {
        return (it.isNotEmpty())
    }
}
