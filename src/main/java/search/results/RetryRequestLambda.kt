/*
 * Turns a refresh event into an Action with the current state query and 2.
 */
package search.results

import search.SearchViewModel.Action

class RetryRequestLambda(
    private val owner: SearchResultsFragment
) : Function1<@ParameterName("unit") Unit, Action> {
    override operator fun invoke(unit: Unit) = Action(owner.viewModel.state.query, 2)

}
