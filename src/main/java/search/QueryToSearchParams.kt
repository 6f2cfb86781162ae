/*
 * Refreshes the fragment's state, then wraps the query in search params whose second argument is
 * 1.
 */
package search

class QueryToSearchParams(val fragment: SearchFragment) :
    (String) -> SearchViewModel.SearchParams {

    override fun invoke(query: String): SearchViewModel.SearchParams {
        fragment.refreshState()
        return SearchViewModel.SearchParams(query, 1)
    }
}
