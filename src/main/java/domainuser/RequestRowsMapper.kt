/*
 * Builds the row-loading stream for one pair: calls useCase.login with the refresh string, 100 and
 * the id, and turns each response into UpdateBottom with its courses, or an empty list when
 * courses is null. RetryState is the stream's default, and every emitted state also goes to
 * onResult.
 */
package domainuser

import app.rx.withTransformer
import app.listeners.InfiniteAdapter
import app.rx.NonZeroCounterFlow
import app.rx.observableWithDefault
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber

class RequestRowsMapper(
    val viewModel: DomainUserViewModel,
    val trigger: NonZeroCounterFlow,
    val onResult: (InfiniteAdapter.LoadState<*>) -> Unit
) : (Pair<Int?, String>) -> SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState<*>> {
    override fun invoke(pair: Pair<Int?, String>): SharedStream<CreateOnceFirstSubscriber, InfiniteAdapter.LoadState<*>> =
        viewModel.useCase.login(
            pair.second,
            100,
            pair.first
        ).withTransformer(trigger).map<InfiniteAdapter.LoadState<*>> { InfiniteAdapter.LoadState.UpdateBottom(it.getCourses().orEmpty()) }
            .observableWithDefault(InfiniteAdapter.LoadState.RetryState)
            .doOnNext(ForwardCommand(onResult))
}
