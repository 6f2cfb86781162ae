package app.listeners

import app.listeners.InfiniteAdapter.LoadStates

class LoadMoreTrigger(private val adapter: InfiniteAdapter<Any?>) : () -> Unit {

    override fun invoke() {
        // Returns without requesting whenever canLoad() is true.
        if (adapter.canLoad()) {
            return
        }
        try {
            // request more items only when the adapter is idle
            if (adapter.loadState == LoadStates.STATE_EMPTY) {
                adapter.loadState = LoadStates.STATE_LOAD_REQUESTED
                adapter.loadRequests.onNext(true)
            }
        } catch (t: Throwable) {
            // failures while requesting more items are ignored
        }
    }
}
