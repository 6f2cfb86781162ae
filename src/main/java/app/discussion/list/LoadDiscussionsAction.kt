/*
 * Produces the sorted discussion list for a refresh request. It either fetches from the content
 * API or reuses the list cached on the view model. The unsorted result is written back to that
 * cache before sorting, so each later call re-sorts the same base list with its own sort mode, and
 * an empty list is the default.
 */
package app.discussion.list

import app.discussion.DiscussionSummary
import app.discussion.list.DiscussionListViewModel.RefreshParams
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.observableWithDefault
import app.rx.withErrorTracking
import app.rx.withTransformer
import io.reactivex.rxjava3.core.Observable

class LoadDiscussionsAction(
    private val viewModel: DiscussionListViewModel,
    private val discussionsSource: ErrorRelay,
    private val errorMapper: NonZeroCounterFlow
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        val params = p1 as RefreshParams
        val fetchFromAPI =
            // Fetch when a reload is asked for or nothing has been loaded yet
            params.reload || viewModel.discussions.isEmpty()

        // An API fetch passes triggeredByUser through and reports errors to discussionsSource. It
        // also counts one request for each list it emits.
        return (if (fetchFromAPI) {
            viewModel.useCase
                .getItems(params.triggeredByUser)
                .withErrorTracking(discussionsSource)
                .subscribeOn(viewModel.schedulers.backgroundConcurrent)
                .map { items -> items.map(DiscussionSummary::from) }
                .doOnNext { viewModel.requestCount++ }
        } else {
            // For example, reload false with three cached items emits those three items without
            // any request.
            Observable.just(viewModel.discussions)
        })
            .subscribeOn(viewModel.schedulers.backgroundConcurrent)
            .doOnNext { viewModel.discussions = it }
            .map(DiscussionSorter(DiscussionSorter.Params(params.sort)))
            .withTransformer(errorMapper)
            .observableWithDefault(emptyList())
    }
}
