package app.quiz.submit

import app.media.SelectableDialog

class DialogBackHandler(private val fragment: PostScreen) : (SelectableDialog.DialogHandle, SelectableDialog.Event.DialogOption) -> Unit {

  override fun invoke(dialog: SelectableDialog.DialogHandle, button: SelectableDialog.Event.DialogOption) {
    // Only the discard option of the back-pressed dialog exits; any other button or dialog does
    // nothing.
    if (dialog.tag == "DialogBackPressed" && button.optionId == "ButtonDiscard") {
      fragment.discardAndExit()
    }
  }
}
