package domainuser

import app.bundle.ResponseConverter
import app.bundle.StateBundleRestorer
import app.rx.withTransformer
import app.listeners.InfiniteAdapter
import app.rx.NonZeroCounterFlow
import app.rx.observableWithDefault

class RequestRowsMapper(
    val viewModel: DomainUserViewModel,
    val trigger: NonZeroCounterFlow,
    val onResult: (InfiniteAdapter.LoadState) -> Unit
) : (Pair<Int?, String>) -> Any? {
    /**
     * Asks for rows for the term in second, after the user id in first, with 100 as the limit.
     * RetryState is the default, and every resulting state reaches onResult.
     */
    override fun invoke(pair: Pair<Int?, String>): Any? =
        viewModel.useCase.login(
            pair.second,
            100,
            lastUserId = pair.first
        ).withTransformer(trigger).map(ResponseConverter.termsFactory).map(StateBundleRestorer.toLoadState)
            .observableWithDefault(InfiniteAdapter.LoadState.RetryState)
            .doOnNext(ForwardCommand(onResult))
}
