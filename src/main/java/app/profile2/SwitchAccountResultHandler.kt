/*
 * Handles a switch-account login result on the fragment. A DoneResult clears logoutPending only
 * while the fragment is resumed, and any failure shows an error dialog titled with the
 * switch-account string. A recoverable failure also announces the account on switchResultAnnouncer
 * before the context check, so that emission happens even when no dialog can be shown.
 */
package app.profile2

import app.account.DomainLoginResult.DoneResult
import app.errors.getLoginErrorMessage
import app.errors.isFailure
import app.errors.isRecoverableError
import com.ixnolor.android.application.R

class SwitchAccountResultHandler(private val receiver: ProfileFragment) : (
    ProfileViewModel.SwitchAccountLoginResultWithAccount
) -> Unit {
    override fun invoke(result: ProfileViewModel.SwitchAccountLoginResultWithAccount) {
        if (result.result is DoneResult && receiver.isResumed) {
            receiver.viewModel.state.logoutPending = false
        }
        if (result.result.isFailure) {
            val isRecoverable = result.result.isRecoverableError
            val context = receiver.context

            if (isRecoverable) {
                receiver.switchResultAnnouncer.onNext(result.account)
            }

            var errorMessage: String? = null
            // Without an attached context no dialog is shown.
            if (context == null) return
            errorMessage = result.result.getLoginErrorMessage(context)

            // A recoverable error's message gets the account-removed text appended after a spaced
            // line break; when there is no message, the general error string is used instead.
            if (errorMessage != null) {
                if (isRecoverable) {
                    errorMessage += "\n                   \n                   " +
                            receiver.getString(R.string.switch_account_account_removed_message)
                }
            } else {
                errorMessage = receiver.getString(R.string.switch_account_general_error)
            }

            receiver.dialogController.createDialog(
                errorMessage,
                receiver.getString(R.string.switch_account)
            )
        }
    }
}
