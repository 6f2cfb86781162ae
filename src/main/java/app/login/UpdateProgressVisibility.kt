package app.login

import android.view.View
import app.login.LoginViewModel.LoginScreenState

class UpdateProgressVisibility(
    val viewModel: LoginFragment
) : Function1<Boolean, Unit> {

    override fun invoke(
        showProgress: Boolean
    ) {

        // loginType 4 never shows the browser wait progress. Example: with PasswordLoginState and
        // loginType 3, it stays invisible. With loginType 1, it is visible.
        if (showProgress && viewModel.viewModel.obtainUiState().loginType != 4) {

            val webLogin = viewModel.viewModel.obtainUiState()
                .loginType == 3

            val waitForBrowserProgressVisibility = when (viewModel.screenState) {

                LoginScreenState.SsoLoginState -> false
                is LoginScreenState.CredentialsEntryState,
                is LoginScreenState.SsoOnlyState,
                is LoginScreenState.SsoOnlyWithBranchSelectionState -> {

                    // Hidden only when busy and loginType is not 3.
                    !(viewModel.busyState.isBusy && !webLogin)
                }
                LoginScreenState.PasswordLoginState -> {

                    !webLogin
                }
            }

            viewModel.binding.progressWaitForBrowser.visibility =
                if (waitForBrowserProgressVisibility) View.VISIBLE
                else View.INVISIBLE
        } else {
            viewModel.binding.progressWaitForBrowser.visibility =
                View.INVISIBLE
        }

        // Hiding progress also dismisses the sheet, if there is one.
        if (!showProgress) {

            viewModel.sheet?.let { sheet ->

                sheet.dismiss()
            }
        }
    }
}
