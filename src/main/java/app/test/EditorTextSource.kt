/*
 * Supplies the owner state's current password as the editor's text.
 */
package app.test

class EditorTextSource(private val owner: TestStartViewModel) : (Unit) -> String {
    override fun invoke(it: Unit): String {
        return owner.state.password
    }
}
