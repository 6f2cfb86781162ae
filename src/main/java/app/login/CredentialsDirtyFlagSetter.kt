/*
 * Marks the view model's credentials as changed on every call, ignores the Boolean argument, and
 * returns the login info unchanged.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

class CredentialsDirtyFlagSetter(val viewModel: LoginViewModel) : Function2<Boolean, LoginInfo, LoginInfo> {
    override fun invoke(flag: Boolean, credentialsValue: LoginInfo): LoginInfo {
        viewModel.credentialsChanged = true
        return credentialsValue
    }
}
