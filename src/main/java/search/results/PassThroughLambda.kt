/*
 * Identity mapping that returns the given action unchanged.
 */
package search.results

import search.SearchViewModel.Action

object PassThroughLambda : Function1<@ParameterName("action") Action, Action> {
    override operator fun invoke(action: Action) = action

}
