/*
 * Publishes the id of the last user in each loaded batch to lastUserId, which the fragment pairs
 * with the search term to request the next page.
 */
package domainuser

import app.learning.CourseSummary
import app.listeners.InfiniteAdapter
import kotlin.jvm.internal.Lambda

class UpdateCommandHandler(private val inputs: DomainUserViewModel.Input) :
    Lambda<Unit>(1), (InfiniteAdapter.LoadState<*>) -> Unit {
    override fun invoke(command: InfiniteAdapter.LoadState<*>) {
        // Other load states, empty batches and non-CourseSummary last items push nothing.
        if (command is InfiniteAdapter.LoadState.ItemsState<*>) {
            val lastItem = command.users.lastOrNull()

            if (lastItem is CourseSummary) {
                inputs.lastUserId.onNext(lastItem.id)
            }
        }
    }
}
