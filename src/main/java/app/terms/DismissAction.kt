/*
 * Resets the login session, then runs the dismiss callback stored in state, if any.
 */
package app.terms

class DismissAction(
    private val viewModel: TermsViewModel,
) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        with (viewModel) {
            loginUseCase.resetSession()
            state.onDismiss?.invoke()
        }
    }
}
