/*
 * Hands each domain login result to the view model's handleLoginResult.
 */
package app.login

import app.account.DomainLoginResult

class LoginResultForwarder(
    val viewModel: LoginViewModel
) : Function1<DomainLoginResult, Unit> {

    override fun invoke(loginResult: DomainLoginResult) {
        viewModel.handleLoginResult(loginResult)
    }
}
