/*
 * Decides whether to stay on the login screen and navigates away when not. For URL, custom-web and
 * domain-SSO logins it stays only when the presenter shows credentials entry and the screen is not
 * domain input. Plain domain logins always navigate and then also close the deep linker. Returns
 * true when staying, false after navigating.
 */
package app.login

import config.LoginType
import app.login.LoginViewModel.LoginScreenState

class LoadingVisibilityCheck(val viewModel: LoginViewModel) : Function1<Unit, Boolean> {
    override fun invoke(it: Unit): Boolean {
        // Only a credentials form reached from outside the domain input stays on this screen.
        val navigateBack = when (viewModel.uiState.loginType) {
            LoginType.MOBILE_URL, LoginType.CUSTOM_WEB, LoginType.MOBILE_DOMAIN_SSO -> !(viewModel.presenterState is LoginScreenState.CredentialsEntry && viewModel.screenState !is LoginScreenState.DomainInput)
            LoginType.MOBILE_DOMAIN -> true
            else -> throw NoWhenBranchMatchedException()
        }
        if (navigateBack) {
            viewModel.router.navigate()
            if (viewModel.uiState.loginType == LoginType.MOBILE_DOMAIN) {
                viewModel.deepLinker.onClose()
            }
            return false
        }
        return true
    }
}
