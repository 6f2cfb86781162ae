package app.terms

import util.removeFromParent

internal class CleanupAction(
    private val owner: TermsFragment,
) : (() -> Unit) {
    override fun invoke() {
        // Wrapped so a failure here still lets onDismiss run.
        runCatching {
            owner.loadingView.removeFromParent()
            owner.navigationContainer.navigate()
        }
        val f = owner
        f.viewModel.state.onDismiss?.invoke()
    }
}
