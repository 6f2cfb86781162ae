/*
 * Returns the view model's current login info and ignores the input.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

class GetCredentialsValue(val viewModel: LoginViewModel) : Function1<Unit, LoginInfo> {
    override fun invoke(unit: Unit): LoginInfo = viewModel.uiState.loginInfo
}
