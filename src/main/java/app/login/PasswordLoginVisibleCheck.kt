/*
 * Returns true in PasswordLoginState. It also returns true in SsoLoginState when password login is
 * unsupported, which is the view model's start state in that case.
 */
package app.login

class PasswordLoginVisibleCheck(val viewModel: LoginViewModel) : Function1<Unit, Any?> {

    override fun invoke(it: Unit): Any? {
        return viewModel.currentState is LoginViewModel.LoginScreenState.PasswordLoginState ||
                (!viewModel.config.supportsPasswordLogin() && viewModel.currentState is LoginViewModel.LoginScreenState.SsoLoginState)
    }
}
