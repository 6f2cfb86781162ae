package domainuser

import app.bundle.SearchMapper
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
    val onResult: (InfiniteAdapter.LoadState) -> Unit
) : (String) -> Any? {
    /**
     * Unlike row requests, no lastUserId is passed. Errors go to searchTrigger, and the empty-list
     * default still becomes a ReloadState for onResult.
     */
    override fun invoke(searchTerm: String): Any? =
        viewModel.useCase.login(
            searchTerm,
            100
        ).withTransformer(trigger).withErrorTracking(searchTrigger).map(SearchMapper.mapper)
            .observableWithDefault(emptyList()).map(ListToUpdate).doOnNext(onResult)
}
