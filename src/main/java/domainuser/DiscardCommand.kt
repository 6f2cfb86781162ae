/*
 * Accepts any adapter load state and ignores it, so a subscription needs no real handler.
 */
package domainuser

import app.listeners.InfiniteAdapter
import kotlin.jvm.internal.Lambda

internal object DiscardCommand : Lambda<Unit>(1), (InfiniteAdapter.LoadState<*>) -> Unit {
    override fun invoke(p1: InfiniteAdapter.LoadState<*>) {}

}
