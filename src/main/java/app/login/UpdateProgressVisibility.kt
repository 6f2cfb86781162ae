/*
 * Shows the wait-for-browser progress from a progress flag, the login type and the screen state,
 * and dismisses any open sheet when progress ends.
 */
package app.login

import android.view.View
import app.login.LoginViewModel.LoginScreenState
import config.LoginType

class UpdateProgressVisibility(
    val viewModel: LoginFragment
) : Function1<Boolean, Unit> {

    override fun invoke(
        showProgress: Boolean
    ) {

        // The progress is hidden whenever the flag is off or the login type is MOBILE_DOMAIN_SSO;
        // INVISIBLE keeps the view's layout space.
        if (showProgress && viewModel.viewModel.uiState.loginType != LoginType.MOBILE_DOMAIN_SSO) {

            val webLogin = viewModel.viewModel.uiState
                .loginType == LoginType.MOBILE_DOMAIN

            val waitForBrowserProgressVisibility = when (viewModel.screenState) {

                LoginScreenState.SsoLoginState -> false
                is LoginScreenState.CredentialsEntry,
                is LoginScreenState.SsoOnly,
                is LoginScreenState.SsoOnlyWithBranchSelection -> {

                    // Example: busy with a type other than MOBILE_DOMAIN hides it; not busy, or a
                    // MOBILE_DOMAIN login, shows it.
                    !(viewModel.busyState.isBusy && !webLogin)
                }
                LoginScreenState.PasswordLoginState -> {

                    // The password-login state shows it for every type but MOBILE_DOMAIN.
                    !webLogin
                }
                else -> false
            }

            viewModel.binding.progressWaitForBrowser.visibility =
                if (waitForBrowserProgressVisibility) View.VISIBLE
                else View.INVISIBLE
        } else {
            viewModel.binding.progressWaitForBrowser.visibility =
                View.INVISIBLE
        }

        if (!showProgress) {

            viewModel.sheet?.let { sheet ->

                sheet.dismiss()
            }
        }
    }
}
