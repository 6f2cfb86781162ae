/*
 * Clears the view model's selected account, setting it to null whenever an error is passed in.
 */
package app.login

class ClearCredentialsErrorAction(val viewModel: LoginViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable): Unit {
        viewModel.uiState.selectedAccount = null
    }
}
