package app.assignment

import app.media.Sheet

class SetActiveSheetOnDismiss(private val owner: UnitAssignmentFragment) : (Sheet) -> Unit {
    /**
     * Returns the sheet to NONE when the dialog is dismissed.
     */
    override fun invoke(dialog: Sheet) {
        owner.state.contentState.activeSheetContent = ActiveSheetContent.NONE
        // Prevent this from running again
        dialog.setOnDismissListener(EmptyDialogConsumer)
    }
}
