/*
 * Identity function for strings: returns its argument unchanged.
 */
package app.login

internal object StringIdentity : (String) -> String {
    override fun invoke(s: String): String = s
}
