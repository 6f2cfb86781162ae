/*
 * Chooses which domain string to use, the typed input or the use-case value, and clears the view
 * model's first-domain flag on every call.
 */
package app.login

import config.LoginType

class DomainInputResolver(val viewModel: LoginViewModel) : (String, String) -> String {

    override fun invoke(domainUseCase: String, domainInput: String): String {
        // Parsed as (non-empty input and not CUSTOM_WEB) or not first call. For example, a first
        // call with empty input returns domainUseCase, and any later call returns domainInput.
        val domain = if (domainInput.isNotEmpty() && viewModel.uiState.loginType != LoginType.CUSTOM_WEB ||
            !viewModel.firstDomainPending) {
            domainInput
        } else {
            domainUseCase
        }
        viewModel.firstDomainPending = false
        return domain
    }
}
