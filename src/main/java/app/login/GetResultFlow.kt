/*
 * Reads the view model's current screen state and ignores its Unit input.
 */
package app.login

import app.login.LoginViewModel.LoginScreenState

class GetResultFlow(val viewModel: LoginViewModel) : Function1<Unit, LoginScreenState> {
    override fun invoke(unit: Unit) = viewModel.screenState
}
