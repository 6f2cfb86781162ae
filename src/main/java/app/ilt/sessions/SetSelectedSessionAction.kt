/*
 * When invoked, stores the given unit info as the fragment view model's current selection.
 * SessionItemMapper reads it later.
 */
package app.ilt.sessions

import app.ilt.sessions.IltSessionViewModel.UnitInfo

class SetSelectedSessionAction(
    private val fragment: UnitIltFragment,
    private val selected: UnitInfo
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.selection.unitInfo = selected
    }
}
