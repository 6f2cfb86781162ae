/*
 * Switches the fragment's status bar to the dark colour on each call.
 */
package admin.stats

class RetryHandler(private val adminView: AdminViewFragment) :
    (Unit) -> Unit {
    override fun invoke(input: Unit) {
        adminView.setStatusBarDark(true)
    }
}
