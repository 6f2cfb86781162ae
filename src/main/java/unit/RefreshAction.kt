/*
 * Invoking it only forwards to the fragment's goNext, nothing else.
 */
package unit

internal class RefreshAction(private val screen: UnitFragment) : () -> Unit {
    override fun invoke() {
        screen.goNext()
    }
}
