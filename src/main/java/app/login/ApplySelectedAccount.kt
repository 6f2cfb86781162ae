/*
 * Writes the captured values into the UI state: stepCode as login type, accountId as domain,
 * serverUrl into forceSignOutError.
 */
package app.login

import config.LoginType

class ApplySelectedAccount(
    val viewModel: LoginFragment,
    val stepCode: LoginType,
    val accountId: String,
    val serverUrl: String
) : Function0<Unit> {

    override fun invoke() {
        viewModel.viewModel.uiState.loginType = stepCode
        viewModel.viewModel.uiState.loginInfo.domain = accountId
        viewModel.viewModel.uiState.forceSignOutError = serverUrl
    }
}
