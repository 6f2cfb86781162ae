/*
 * Hands each action it receives to the search fragment's actionHandler.
 */
package search.results

import search.SearchFragment
import search.SearchViewModel.Action

class SearchActionLambda(
    private val owner: SearchFragment
) : Function1<@ParameterName("action") Action, Unit> {
    override operator fun invoke(action: Action) {
        owner.actionHandler.handle(action)
    }

}
