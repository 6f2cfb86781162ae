/*
 * Dialog callback that calls the fragment's discardDraft only when ButtonDiscard is chosen in the
 * DialogBackPressed dialog; any other dialog or option is ignored.
 */
package app.messages2

import app.media.DialogBuilder

class DialogBackHandler(
    private val owner: MessageSingleFragment
) : Function2<@ParameterName("dialog") DialogBuilder.DialogHandle, @ParameterName("button") DialogBuilder.SelectableDialog.DialogOption, Unit> {
    override operator fun invoke(dialog: DialogBuilder.DialogHandle, button: DialogBuilder.SelectableDialog.DialogOption) {
        if (dialog.id == "DialogBackPressed" && button.optionId == "ButtonDiscard") {
            owner.discardDraft()
        }
    }

}
