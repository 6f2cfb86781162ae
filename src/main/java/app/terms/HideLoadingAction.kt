/*
 * Hides the error view by making it fully transparent on each refresh.
 */
package app.terms

internal class HideLoadingAction(
    private val owner: TermsFragment
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        owner.loadingView.alpha = 0f
    }
}
