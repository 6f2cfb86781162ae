/*
 * Replaces the adapter's units with those of the update and redraws the whole list through
 * notifyDataSetChanged.
 */
package search.results

import search.SearchViewModel.UnitsUpdate

class UnitsUpdateLambda(
    private val owner: SearchResultsFragment
) : Function1<@ParameterName("update") UnitsUpdate, Unit> {
    override operator fun invoke(update: UnitsUpdate) = with(owner.adapter) {
        units = update.units
        notifyDataSetChanged()
    }

}
