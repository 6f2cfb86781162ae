/*
 * Builds an Action from the view model's stored query, not the passed string, with 1.
 */
package search.results

import search.SearchViewModel.Action

class SearchQueryLambda(
    private val owner: SearchResultsFragment
) : Function1<@ParameterName("query") String, Action> {
    override operator fun invoke(query: String) = Action(owner.viewModel.state.query, 1)

}
