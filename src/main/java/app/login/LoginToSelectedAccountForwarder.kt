/*
 * Records the login-to-selected-account flag on the fragment, then, if the showing sheet holds a
 * SwitchAccountSheet, marks the UI state's selected account as current in it.
 */
package app.login

import app.profile2.SwitchAccountSheet

class LoginToSelectedAccountForwarder(
    val viewModel: LoginFragment
) : Function1<Boolean, Unit> {

    override fun invoke(isLoginToSelectedAccount: Boolean) {

        viewModel.setLoginToSelectedAccount(isLoginToSelectedAccount)

        if (viewModel.sheet != null && viewModel.sheet!!.isShowing()) {

            val switchAccountSheet =
                viewModel.sheet?.getContent() as? SwitchAccountSheet

            switchAccountSheet?.setCurrentAccount(viewModel.viewModel.uiState.selectedAccount)
        }
    }
}
