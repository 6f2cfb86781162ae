/*
 * Sets the fragment's loading flag to whether the params' type is 1.
 */
package search

class SearchParamsHandler(val fragment: SearchFragment) : (SearchViewModel.SearchParams) -> Unit {
    override fun invoke(searchParams: SearchViewModel.SearchParams) {
        fragment.updateLoading(searchParams.type == 1)
    }
}
