/*
 * Dialog listener that confirms exit on the fragment only for the "ButtonExit" option of the
 * "DialogExit" dialog. Every other dialog and button is ignored.
 */
package app.test2

import app.media.DialogBuilder

class ExitDialogHandler(private val fragment: TestFragment) :
    (DialogBuilder.DialogHandle, DialogBuilder.SelectableDialog.DialogOption) -> Unit {
    override fun invoke(dialog: DialogBuilder.DialogHandle, button: DialogBuilder.SelectableDialog.DialogOption) {
        if (dialog.id == "DialogExit") {
            if (button.optionId == "ButtonExit") {
                fragment.onExitConfirmed()
            }
        }
    }
}
