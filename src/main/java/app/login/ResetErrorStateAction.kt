/*
 * Returns the presenter state, but an SSO-only state loses its login error, so SsoOnly(failure)
 * becomes SsoOnly(null). Other states pass through unchanged.
 */
package app.login

import app.login.LoginViewModel.LoginScreenState

class ResetErrorStateAction(val viewModel: LoginViewModel) : Function1<Unit, LoginScreenState> {
    override fun invoke(unit: Unit): LoginScreenState {
        val z = viewModel.presenterState
        return if (z is LoginScreenState.SsoOnly) LoginScreenState.SsoOnly(null) else z
    }
}
