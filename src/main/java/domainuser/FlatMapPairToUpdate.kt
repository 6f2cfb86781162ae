/*
 * Hands each id and refresh-string pair to the wrapped mapper and returns the LoadState stream it
 * builds; RequestRowsMapper has a matching type.
 */
package domainuser

import app.listeners.InfiniteAdapter
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber

class FlatMapPairToUpdate(val mapper: (Pair<Int?, String>) -> SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState<*>>) :
    (Pair<Int?, String>) -> SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState<*>> {
    override fun invoke(it: Pair<Int?, String>) = mapper(it)
}
