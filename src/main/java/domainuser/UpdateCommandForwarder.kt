/*
 * Pushes each Reload state into updateTableView; UpdateCommandSink does the same for any
 * LoadState.
 */
package domainuser

import app.listeners.InfiniteAdapter

class UpdateCommandForwarder(val input: DomainUserViewModel.Input) :
    (InfiniteAdapter.LoadState.Reload<*>) -> Unit {
    override fun invoke(updateCommand: InfiniteAdapter.LoadState.Reload<*>) {
        input.updateTableView.onNext(updateCommand)
    }
}
