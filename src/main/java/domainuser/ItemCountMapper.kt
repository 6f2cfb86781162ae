/*
 * Reduces a reload result to its user count; for example, 25 users gives 25.
 */
package domainuser

import app.listeners.InfiniteAdapter
import kotlin.jvm.internal.Lambda

internal object ItemCountMapper : Lambda<Int>(1), (InfiniteAdapter.LoadState.Reload<*>) -> Int {
    override fun invoke(p1: InfiniteAdapter.LoadState.Reload<*>): Int {
        return p1.users.size
    }
}
