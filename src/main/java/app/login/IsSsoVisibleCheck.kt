/*
 * Returns true when the current state is SsoLoginState or any SsoOnly, whatever error that SsoOnly
 * carries.
 */
package app.login

class IsSsoVisibleCheck(val viewModel: LoginViewModel) : Function1<Unit, Any?> {

    override fun invoke(it: Unit): Any? {
        return viewModel.currentState is LoginViewModel.LoginScreenState.SsoLoginState ||
                viewModel.currentState is LoginViewModel.LoginScreenState.SsoOnly
    }
}
