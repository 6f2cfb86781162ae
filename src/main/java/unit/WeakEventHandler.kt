package unit

import java.lang.ref.WeakReference

/**
 * Holds the host weakly, so events that arrive after the host is collected are dropped.
 */
internal class WeakEventHandler(val fragment: WeakReference<UnitHostFragment>) : (UnitContainerFragment.UnitEvent) -> Unit {

    override fun invoke(event: UnitContainerFragment.UnitEvent) {
        val host = fragment.get()
        if (host != null) {
            if (event is UnitContainerFragment.UnitEvent.UnitSelected) {
                host.viewModel.selection.unitId = event.unit.id
            } else if (event is UnitContainerFragment.UnitEvent.ResultReceived) {
                host.completeTriggerSubject.a(event.result)
            } else {
                // Dismissed clears the question sheet and Close moves on; any other event is
                // ignored.
                if (event == UnitContainerFragment.UnitEvent.Dismissed) {
                    host.showQuestionSheet(null)
                } else if (event == UnitContainerFragment.UnitEvent.Close) {
                    host.goNext()
                }
            }
        }
    }
}
