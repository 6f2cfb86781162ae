/*
 * Clears the typed domain only for URL and custom-web logins. It then turns the view model's
 * loading flag off for every login type.
 */
package app.login

import config.LoginType
class ResetDomainAfterStateChange(val viewModel: LoginViewModel) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit): Unit {
        when (viewModel.uiState.loginType) {
            LoginType.MOBILE_URL, LoginType.CUSTOM_WEB -> viewModel.uiState.loginInfo.domain = ""
            else -> {
            }
        }
        viewModel.isLoading = false
    }
}
