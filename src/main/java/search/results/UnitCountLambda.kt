/*
 * Maps a units update to its number of units, used as the paging value.
 */
package search.results

import search.SearchViewModel.UnitsUpdate

object UnitCountLambda : Function1<@ParameterName("update") UnitsUpdate, Int> {
    override operator fun invoke(update: UnitsUpdate) = update.units.size

}
