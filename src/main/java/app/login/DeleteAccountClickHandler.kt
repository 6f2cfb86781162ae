/*
 * Dialog click callback that deletes the given stored account through the host fragment's
 * deleteAccountAction. It acts only when both the dialog id and the option id are the
 * delete-account ones; every other click is ignored.
 */
package app.login

import content.BaseItem
import app.media.DialogBuilder

class DeleteAccountClickHandler(
    val host: LoginFragment,
    val userAccount: BaseItem
) : Function2<DialogBuilder.DialogHandle, DialogBuilder.SelectableDialog.DialogOption, Unit> {

    override fun invoke(dialog: DialogBuilder.DialogHandle, button: DialogBuilder.SelectableDialog.DialogOption) {
        if (dialog.id == "LoginDialogDeleteAccount" && button.optionId == "LoginButtonDeleteAccount") {
            host.deleteAccountAction.execute(userAccount)
        }
    }
}
