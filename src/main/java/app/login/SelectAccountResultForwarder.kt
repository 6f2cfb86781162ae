/*
 * Reacts to a failed account switch by building an error message and showing it in a dialog titled
 * with the switch-account string. Successful results return at once. For recoverable errors the
 * account is first passed to accountRemovedConsumer, and the message gets the account-removed note
 * appended.
 */
package app.login

import app.errors.getLoginErrorMessage
import app.errors.isFailure
import app.errors.isRecoverableError
import com.ixnolor.android.application.R
import app.profile2.ProfileViewModel.SwitchAccountLoginResultWithAccount
import app.profile2.ProfileViewModel

class SelectAccountResultForwarder(
    val viewModel: LoginFragment
) : Function1<SwitchAccountLoginResultWithAccount, Unit> {

    override fun invoke(switchAccountResult: SwitchAccountLoginResultWithAccount) {

        if (!switchAccountResult.result.isFailure) {

            return
        }

        var loginErrorMessage: String? = null
        val isRecoverableError = switchAccountResult.result.isRecoverableError

        if (isRecoverableError) {

            // This runs before the context check, so the account is still removed when the
            // fragment is detached and no dialog appears.
            viewModel.accountRemovedConsumer.accept(switchAccountResult.account)
        }

        // There is no context once the fragment is detached. Then no dialog is shown.
        val context = viewModel.context ?: return
        loginErrorMessage = switchAccountResult.result.getLoginErrorMessage(context)

        if (loginErrorMessage != null) {

            loginErrorMessage = if (isRecoverableError) {
                buildString {
                    append(loginErrorMessage)
                    append("\n                   \n                   ")
                    append(viewModel.getString(R.string.switch_account_account_removed_message))
                }
            } else {
                loginErrorMessage
            }
        } else {

            // A null message from getLoginErrorMessage falls back to the general switch-account
            // error.
            loginErrorMessage = viewModel.getString(R.string.switch_account_general_error)
        }

        if (loginErrorMessage == null) {
            loginErrorMessage = viewModel.getString(R.string.switch_account_general_error)
        }

        viewModel.dialogBuilder.createDialog(loginErrorMessage, viewModel.getString(R.string.switch_account))
    }
}
