/*
 * On sheet dismissal, clears the active sheet and dismisses the owning fragment, then swaps itself
 * for a no-op listener so it runs only once.
 */
package app.assignment

import app.media.Sheet

class ResetAssignmentOnDismiss(private val owner: UnitAssignmentFragment) : (Sheet) -> Unit {
    override fun invoke(dialog: Sheet) {
        owner.state.contentState.activeSheetContent = ActiveSheetContent.NONE
        owner.dismissFragment()
        dialog.setOnDismissListener(IgnoreDismissListener)
    }
}
