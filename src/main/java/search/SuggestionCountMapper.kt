/*
 * Maps search results to the number of suggestions they hold.
 */
package search

object SuggestionCountMapper : (SearchViewModel.SearchResults) -> Int {
    override fun invoke(results: SearchViewModel.SearchResults) = results.suggestions.size
}
