/*
 * Blanks the branch, username and password of the view model's login info in place, keeps the
 * domain, and returns that same object.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

class ClearCredentialsValue(val viewModel: LoginViewModel) : Function1<Unit, LoginInfo> {
    override fun invoke(unit: Unit): LoginInfo {
        val b = viewModel.uiState.loginInfo
        b.branch = null
        b.username = ""
        b.password = ""
        return b
    }
}
