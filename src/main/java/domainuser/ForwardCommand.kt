/*
 * Passes each LoadState to the wrapped action; RequestRowsMapper applies it through doOnNext.
 */
package domainuser

import app.listeners.InfiniteAdapter

class ForwardCommand(val action: (InfiniteAdapter.LoadState<*>) -> Unit) :
    (InfiniteAdapter.LoadState<*>) -> Unit {
    override fun invoke(it: InfiniteAdapter.LoadState<*>) {
        action(it)
    }
}
