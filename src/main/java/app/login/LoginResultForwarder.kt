package app.login

import auth.LoginResult

/**
 * Hands each login result to the view model unchanged.
 */
class LoginResultForwarder(
    val viewModel: LoginViewModel
) : Function1<LoginResult, Unit> {

    override fun invoke(loginResult: LoginResult) {
        viewModel.handleLoginResult(loginResult)
    }
}
