/*
 * Wraps a list of CourseSummary items in a Reload load state, passing the list as is.
 */
package domainuser

import app.learning.CourseSummary
import app.listeners.InfiniteAdapter

object ListToUpdate : (List<CourseSummary>) -> InfiniteAdapter.LoadState.Reload<CourseSummary> {
    override fun invoke(t: List<CourseSummary>) =
        InfiniteAdapter.LoadState.Reload(t)
}
