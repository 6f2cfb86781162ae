package unit

import app.course2.CompletionStatus
import unit.SingleUnitViewModel.UnitCompletionResult

internal class MarkCompletedAction(private val presenter: SingleUnitViewModel) : (UnitCompletionResult) -> Unit {
    override fun invoke(it: UnitCompletionResult) {
        // Only successful results mark the current unit completed; if no unit matches,
        // nothing is marked.
        if (it.isSuccess) {
            presenter.state.unitCache.firstOrNull { unit -> unit.id == presenter.state.unitId }?.status = CompletionStatus.completed
        }
    }
}
