/*
 * Decides which LoadState values reach the reducer by comparing each one with the adapter's
 * current loadState. A loading state is dropped while already loading, a retry while already
 * failed, and a bottom update after an empty page; Reload always passes.
 */
package app.listeners

import app.listeners.InfiniteAdapter.LoadState
import app.listeners.InfiniteAdapter.LoadStates

class LoadStateFilter(private val adapter: InfiniteAdapter<Any?>) : Function1<LoadState<Any?>, Boolean> {
    override fun invoke(state: LoadState<Any?>): Boolean {
        return when (state) {
            LoadState.LoadingState -> {
                adapter.loadState != LoadStates.STATE_LOADING || adapter.loadState == LoadStates.STATE_LOAD_REQUESTED
            }
            LoadState.RetryState -> {
                adapter.loadState != LoadStates.STATE_LAST_FAILED
            }
            is LoadState.UpdateBottom -> {
                adapter.loadState != LoadStates.STATE_LAST_WAS_EMPTY
            }
            is LoadState.Reload -> {
                true
            }
            else -> false
        }
    }
}
