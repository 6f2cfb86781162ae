package domainuser

import app.learning.CourseSummary
import app.listeners.InfiniteAdapter
import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.SharedStream
import app.rx.withErrorTracking
import app.rx.withTransformer
import app.sharing.CreateOnceFirstSubscriber

/**
 * Loads the first page of users for a search term as a reload of the list; a failed load is
 * reported to errors and ends the stream without a reload. Each reload also goes to onResult.
 */
class UsersRequest(
    val viewModel: DomainUserViewModel,
    val trigger: NonZeroCounterFlow,
    val errors: ErrorRelay,
    val onResult: (InfiniteAdapter.LoadState<*>) -> Unit
) : (String) -> SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState.Reload<CourseSummary>> {
    override fun invoke(term: String): SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState.Reload<CourseSummary>> =
        SharedStream(
            viewModel.useCase.login(term, 100)
                .withTransformer(trigger)
                .withErrorTracking(errors)
                .map { ListToUpdate(it.getCourses().orEmpty()) }
                .onErrorComplete()
                .doOnNext(onResult),
            CreateOnceFirstSubscriber
        )
}
