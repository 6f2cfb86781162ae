/*
 * Builds a LoginInfo from the domain, the wrapped branch, the username and the password, stores it
 * on the view model's uiState, and returns what uiState then holds.
 */
package app.login

import app.learning.NamedItem
import app.login.LoginViewModel.LoginInfo
import nullable.Nullable

class CredentialsCombiner(val viewModel: LoginViewModel) : Function4<String, Nullable<NamedItem?>, String, String, LoginInfo> {
    override fun invoke(domainValue: String, branch: Nullable<NamedItem?>, usernameValue: String,
                        passwordValue: String): LoginInfo {
        // Replaces uiState.loginInfo on every emission, storing branch.value as given.
        viewModel.uiState.loginInfo = LoginInfo(domainValue, branch.value, usernameValue,
                passwordValue)
        // Returns the value read back from uiState rather than the new object itself, so callers
        // get whatever the property now yields.
        return viewModel.uiState.loginInfo
    }
}
