/*
 * Clears the list before a reload is shown: it forgets the last visible position, puts the adapter
 * into load state 1, empties and redraws it, logs the reset, then asks it for more rows.
 */
package domainuser

import app.listeners.InfiniteAdapter
import kotlin.jvm.internal.Lambda

class ResetAdapterHandler(private val fragment: DomainUsersFragment) :
    Lambda<Unit>(1), (InfiniteAdapter.LoadState.Reload<*>) -> Unit {
    override fun invoke(p1: InfiniteAdapter.LoadState.Reload<*>) {
        val visitor = fragment.infiniteScroller
        visitor.lastVisiblePosition = -1

        val adapter = visitor.adapter
        adapter.loadState = 1
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        adapter.logger.reportDebug("InfiniteAdapter -> RESET", null)

        visitor.adapter.loadMore(false)
    }
}
