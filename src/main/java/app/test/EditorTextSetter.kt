/*
 * Stores the edited text as the owner's password and always returns false.
 */
package app.test

class EditorTextSetter(private val owner: TestStartViewModel) : (String) -> Boolean {
    override fun invoke(it: String): Boolean {
        owner.state.password = it
        return false
    }
}
