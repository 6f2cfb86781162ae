/*
 * On each Unit signal, pushes LoadingState into the input's updateTableView subject.
 */
package domainuser

import app.listeners.InfiniteAdapter

class ForwardUnitToUpdate(val input: DomainUserViewModel.Input) :
    (Unit) -> Unit {
    override fun invoke(it: Unit) {
        input.updateTableView.onNext(InfiniteAdapter.LoadState.LoadingState)
    }
}
