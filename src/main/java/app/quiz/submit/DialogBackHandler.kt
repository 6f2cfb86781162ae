/*
 * Handles a dialog button press by discarding the post and leaving the screen. It does this only
 * for the discard option of the back-pressed dialog.
 */
package app.quiz.submit

import app.media.DialogBuilder

class DialogBackHandler(private val fragment: PostScreen) : (DialogBuilder.DialogHandle, DialogBuilder.SelectableDialog.DialogOption) -> Unit {

  override fun invoke(dialog: DialogBuilder.DialogHandle, button: DialogBuilder.SelectableDialog.DialogOption) {
    // Any other dialog, or any other option of this dialog, is ignored.
    if (dialog.id == "DialogBackPressed" && button.optionId == "ButtonDiscard") {
      fragment.discardAndExit()
    }
  }
}
