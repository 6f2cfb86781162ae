/*
 * Handles the UNITS output: each units update replaces the adapter's list, and the refresh
 * controller is subscribed to the action stream, the unit count per update, the progress flag and
 * the error stream.
 */
package search.results

import nullable.Nullable
import app.rx.addToDisposables
import search.SearchViewModel.Action
import search.SearchViewModel.Output
import search.SearchViewModel.UnitsUpdate
import app.rx.SharedStream

class OutputHandlerLambda(
    private val owner: SearchResultsFragment,
    private val outputHandler: SharedStream<*, Action>
) : Function1<@ParameterName("output") Output<UnitsUpdate>, Unit> {
    override operator fun invoke(output: Output<UnitsUpdate>) {
        output
            .result
            .subscribeOnNext(UnitsUpdateLambda(owner))
            .addToDisposables(owner.disposables)

        // The error stream is cast unchecked to Nullable<Throwable> to fit the controller's input.
        owner.viewsHandler.subscribe(
            refreshParams = outputHandler.map(PassThroughLambda),
            paging = output.result.map(UnitCountLambda),
            loadingState = output.showProgress,
            errorState = output.error.map { @Suppress("UNCHECKED_CAST") (it as Nullable<Throwable>) }
        )
    }

}
