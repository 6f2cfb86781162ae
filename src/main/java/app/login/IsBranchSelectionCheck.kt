/*
 * Returns true only while the presenter state is credentials entry and the current state is
 * password login; the result is boxed as Any?.
 */
package app.login

class IsBranchSelectionCheck(val viewModel: LoginViewModel) : Function1<Unit, Any?> {

    override fun invoke(it: Unit): Any? {
        return viewModel.presenterState is LoginViewModel.LoginScreenState.CredentialsEntry &&
                viewModel.currentState is LoginViewModel.LoginScreenState.PasswordLoginState
    }
}
