/*
 * Shows the bottom toolbar once the web view starts loading.
 */
package app.terms

internal class ShowContentAction(
    private val owner: TermsFragment,
) : (() -> Unit) {
    override fun invoke() {
        owner.setBottomToolbarVisible(true)
    }
}
