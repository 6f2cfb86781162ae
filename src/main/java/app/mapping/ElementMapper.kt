package app.mapping

import app.rx.SharedStream
import app.rx.observableWithDefault
import nullable.Nullable
import option.Absent
import option.Present
import signals.Trigger

internal class ElementMapper(
    private val unitViewModel: UnitViewModel,
) : (UnitViewModel.RefreshParams) -> SharedStream<*, *> {
    // A finished unit is only refreshed again when a reload is requested.
    override fun invoke(params: UnitViewModel.RefreshParams): SharedStream<*, *> =
        with(unitViewModel) {
            val isFinished = unitFlow.finished != null
            // A finished unit without reload gets an Absent stream and refreshFlow is never
            // called. Otherwise the refreshed stream gets a Nullable(null) default.
            if (isFinished && !params.reload) SharedStream(Absent, Trigger)
            else refreshFlow(SharedStream(Present(params.unitInfo), Trigger)).observableWithDefault(Nullable(null))
        }
}
