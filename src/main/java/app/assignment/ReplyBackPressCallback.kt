package app.assignment

import androidx.activity.OnBackPressedCallback

/**
 * Handles back press: an open sheet is dismissed first, otherwise the press
 * is passed on to the activity
 *
 */
class ReplyBackPressCallback(private val fragment: UnitAssignmentFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Dismiss the showing sheet first and then the fragment
        val dialog = fragment.dialog
        // The sheet is dismissed only when the dialog is showing and the sheet content is 3;
        // otherwise the press falls through.
        if (dialog != null && dialog.isShowing() && fragment.state.contentState.activeSheetContent.ordinal == 3) {
            fragment.dialog?.let {
                it.dismiss {
                    fragment.dismissFragment()
                }
            }
        } else {
            // Disabled before dispatching again, or this callback would receive the same press.
            fragment.onBackPressCallback?.isEnabled = false
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
