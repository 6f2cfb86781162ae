package unit

import app.course2.CompletionStatus
import unit.SingleUnitViewModel.UnitCompletionResult

internal class MarkCompletedAction(private val presenter: SingleUnitViewModel) : (UnitCompletionResult) -> Unit {
    override fun invoke(it: UnitCompletionResult) {
        // Only successful results mark the unit matching courseId completed; if no unit matches,
        // nothing is marked.
        if (it.isSuccess) {
            presenter.state.unitCache.firstOrNull { unit -> unit.id == it.request.unitId }?.status = CompletionStatus.completed
        }
    }
}
