/*
 * Reacts to a sign-out result on the fragment. A Graceful result emits on gracefulSignOutSubject
 * when online and shows an offline dialog otherwise. A SignOutAll result always shows a dialog
 * whose message includes the account count. Other result types are ignored.
 */
package app.profile2

import com.ixnolor.android.application.R

class SignOutResultHandler(private val receiver: ProfileFragment) : (ProfileViewModel.SignOutResult) -> Unit {
    override fun invoke(result: ProfileViewModel.SignOutResult) {
        if (result is ProfileViewModel.SignOutResult.Graceful) {
            if (result.isOnline) {
                receiver.gracefulSignOutSubject.onNext(Unit)
            } else {
                val label = receiver.getString(R.string.you_are_currently_offline_dialog_title)
                val title = receiver.getString(R.string.sign_out_while_offline_dialog)
                receiver.showSignOutDialog(label, title)
            }
        } else if (result is ProfileViewModel.SignOutResult.SignOutAll) {
            val isOnline = result.isOnline
            val accountsCount = result.accountsCount
            // The offline title is set only when offline, so an online dialog gets a null title;
            // e.g. online with 3 accounts shows the plain sign-out-all message with 3 and no
            // title.
            val offlineTitle = if (!isOnline) {
                receiver.getString(R.string.you_are_currently_offline_dialog_title)
            } else null
            val msg = if (!isOnline) {
                receiver.getString(R.string.switch_account_sign_out_of_all_accounts_while_offline_dialog, accountsCount)
            } else {
                receiver.getString(R.string.switch_account_sign_out_of_all_accounts_dialog, accountsCount)
            }
            receiver.showSignOutDialog(offlineTitle, msg)
        }
    }
}
