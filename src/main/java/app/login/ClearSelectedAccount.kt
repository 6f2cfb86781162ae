/*
 * Clears the selected account in the UI state when the flag is false; true leaves it untouched.
 */
package app.login

class ClearSelectedAccount(
    val viewModel: LoginViewModel
) : Function1<Boolean, Unit> {

    override fun invoke(
        isLoginToSelectedAccount: Boolean
    ) {
        if (!isLoginToSelectedAccount) {

            viewModel.uiState.selectedAccount = null
        }
    }
}
