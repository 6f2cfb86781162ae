/*
 * Replaces the view model's onDismiss callback with the given one when invoked.
 */
package app.terms

internal class SetRetryCallbackAction(
    private val owner: TermsFragment,
    private val callback: (() -> Unit),
) : (() -> Unit) {
    override fun invoke() {
        val f = owner
        f.viewModel.state.onDismiss = callback
    }
}
