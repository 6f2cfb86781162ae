/*
 * Turns a search term into the reload stream for the users list, and supplies the refresh
 * parameters used for typed terms.
 */
package domainuser

import app.feedback.RefreshController
import kotlin.jvm.internal.Lambda
import app.learning.CourseSummary
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import app.rx.withTransformer
import app.listeners.InfiniteAdapter
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.observableWithDefault
import app.rx.withErrorTracking

class SearchTermMapper(
    val viewModel: DomainUserViewModel,
    val trigger: NonZeroCounterFlow,
    val searchTrigger: ErrorRelay,
    val onResult: (InfiniteAdapter.LoadState<*>) -> Unit
) : (String) -> SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState.Reload<CourseSummary>> {
    /**
     * Calls the use case with the term and 100, applies trigger's transformer and searchTrigger's
     * error tracking, turns a null course list into an empty one, wraps each result as a reload
     * and hands it to onResult.
     */
    override fun invoke(searchTerm: String): SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState.Reload<CourseSummary>> =
        viewModel.useCase.login(
            searchTerm,
            100
        ).withTransformer(trigger).withErrorTracking(searchTrigger).map { it.getCourses().orEmpty() }
            .observableWithDefault(emptyList()).map(ListToUpdate).doOnNext(onResult)

/**
 * Ignores the term and always returns parameters (true, true).
 */
internal companion object :
    Lambda<RefreshController.DefaultRefreshParams>(1), (String) -> RefreshController.DefaultRefreshParams {
    override fun invoke(st: String): RefreshController.DefaultRefreshParams =
        RefreshController.DefaultRefreshParams(true, true)
}
}
