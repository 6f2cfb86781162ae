/*
 * Computes the adapter's next loadState for each filtered LoadState before StateAppender acts on
 * it. A page of items returns to idle unless it is an empty bottom update, loading sets
 * STATE_LOADING and retry sets STATE_LAST_FAILED.
 */
package app.listeners

import app.listeners.InfiniteAdapter.LoadState
import app.listeners.InfiniteAdapter.LoadStates

class LoadStateReducer(private val adapter: InfiniteAdapter<Any?>) : Function1<LoadState<Any?>, Unit> {
    override fun invoke(state: LoadState<Any?>) {
        adapter.loadState = when (state) {
            is LoadState.Reload -> {
                LoadStates.STATE_EMPTY
            }
            is LoadState.UpdateBottom -> {
                if (state.users.isEmpty()) {
                    LoadStates.STATE_LAST_WAS_EMPTY
                } else LoadStates.STATE_EMPTY
            }
            LoadState.LoadingState -> {
                LoadStates.STATE_LOADING
            }
            LoadState.RetryState -> {
                if (adapter.loadState == LoadStates.STATE_LOADING) {
                    // The loader row is removed here, because the appender's retry branch only
                    // appends a try-again row.
                    adapter.removeLoader()
                }
                LoadStates.STATE_LAST_FAILED
            }
            else -> LoadStates.STATE_LAST_FAILED
        }
    }
}
