/*
 * Routes UnitFragment events to a host fragment that is held only weakly. Depending on the event,
 * it sets the selected unit id, pushes a result into completeTriggerSubject, clears the question
 * sheet or moves on with goNext.
 */
package unit

import java.lang.ref.WeakReference

internal class WeakEventHandler(val fragment: WeakReference<UnitFragment>) : (UnitFragment.UnitEvent) -> Unit {

    override fun invoke(event: UnitFragment.UnitEvent) {
        // Once the host has been collected, events are dropped; event types not matched below are
        // ignored as well.
        val host = fragment.get()
        if (host != null) {
            if (event is UnitFragment.UnitEvent.UnitSelected) {
                host.viewModel.state.unitId = event.unit.id
            } else if (event is UnitFragment.UnitEvent.ResultReceived) {
                host.completeTriggerSubject.onNext(event.result)
            } else {
                if (event == UnitFragment.UnitEvent.Dismissed) {
                    host.showQuestionSheet(null)
                } else if (event == UnitFragment.UnitEvent.Close) {
                    host.goNext()
                }
            }
        }
    }
}
