/*
 * Callback that stores a given UnitInfo into the owning fragment's content state when invoked.
 */
package app.assignment

class SetEditingStateAction(
    private val owner: UnitAssignmentFragment,
    private val unitInfo: AssignmentContentViewModel.UnitInfo
) : () -> Unit {
    override fun invoke() {
        owner.state.contentState.unitInfo = unitInfo
    }
}
