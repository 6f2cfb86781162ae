package unit

import java.lang.ref.WeakReference

/**
 * Holds the host weakly, so events that arrive after the host is collected are dropped.
 */
internal class WeakEventHandler(val fragment: WeakReference<UnitHostFragment>) : (UnitHostFragment.UnitEvent) -> Unit {

    override fun invoke(event: UnitHostFragment.UnitEvent) {
        val host = fragment.get()
        if (host != null) {
            if (event is UnitHostFragment.UnitEvent.UnitSelected) {
                host.viewModel.selection.unitId = event.unit.id
            } else if (event is UnitHostFragment.UnitEvent.ResultReceived) {
                host.completeTriggerSubject.a(event.result)
            } else {
                // Dismissed clears the question sheet and Close moves on; any other event is
                // ignored.
                if (event == UnitHostFragment.UnitEvent.Dismissed) {
                    host.showQuestionSheet(null)
                } else if (event == UnitHostFragment.UnitEvent.Close) {
                    host.goNext()
                }
            }
        }
    }
}
