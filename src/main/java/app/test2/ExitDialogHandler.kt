package app.test2

import app.media.DialogBuilder

class ExitDialogHandler(private val fragment: TestFragment) :
    (DialogBuilder.DialogHandle, DialogBuilder.Buttons.DialogOption) -> Unit {
    override fun invoke(dialog: DialogBuilder.DialogHandle, button: DialogBuilder.Buttons.DialogOption) {
        // Only the exit button of the exit dialog confirms. Other dialogs and buttons are ignored.
        if (dialog.dialogId == "DialogExit") {
            if (button.optionId == "ButtonExit") {
                fragment.onExitConfirmed()
            }
        }
    }
}
