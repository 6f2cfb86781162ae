/*
 * Pushes any LoadState it receives, unchanged, into the input's updateTableView subject.
 */
package domainuser

import app.listeners.InfiniteAdapter

class UpdateCommandSink(val input: DomainUserViewModel.Input) :
    (InfiniteAdapter.LoadState<*>) -> Unit {
    override fun invoke(updateCommand: InfiniteAdapter.LoadState<*>) {
        input.updateTableView.onNext(updateCommand)
    }
}
