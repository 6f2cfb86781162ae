/*
 * Maps search results to the number of recent entries they hold.
 */
package search

object RecentCountMapper : (SearchViewModel.SearchResults) -> Int {
    override fun invoke(results: SearchViewModel.SearchResults) = results.recents.size
}
