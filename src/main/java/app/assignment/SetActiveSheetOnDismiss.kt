package app.assignment

import app.media.Sheet

class SetActiveSheetOnDismiss(private val owner: UnitAssignmentFragment) : (Sheet) -> Unit {
    /**
     * Returns the sheet to content 1 when the dialog is dismissed.
     */
    override fun invoke(dialog: Sheet) {
        owner.state.contentState.setActiveSheetContent(1)
        // Prevent this from running again
        dialog.setOnDismissListener(EmptyDialogConsumer)
    }
}
