package domainuser

import app.listeners.InfiniteAdapter

class UpdateCommandForwarder(val input: DomainUserViewModel.Input) :
    (InfiniteAdapter.LoadState.ReloadState<*>) -> Unit {
    override fun invoke(updateCommand: InfiniteAdapter.LoadState.ReloadState<*>) {
        // Sends the ReloadState to updateTableView unchanged.
        input.updateTableView.a(updateCommand)
    }
}
