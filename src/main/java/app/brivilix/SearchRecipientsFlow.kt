package app.brivilix

import app.bundle.ItemBundleRestorer
import app.rx.withErrorTracking
import app.rx.withTransformer
import recipients.RecipientItem
import app.rx.SharedStream
import app.rx.observableWithDefault

class SearchRecipientsFlow(
    viewModel: BriviLixViewModel
) : (String) -> SharedStream<*, List<RecipientItem>> {
    private val viewModel: BriviLixViewModel = viewModel
    /**
     * Each query starts a new request on the io scheduler, wrapped with searchQueryStream and
     * resultCache, with emptyList() as the default.
     */
    override fun invoke(query: String): SharedStream<*, List<RecipientItem>> {
        return SearchRecipientsHandler(
                viewModel
            ).invoke(query).s(viewModel.schedulers.io)
                .p(ItemBundleRestorer.VARIANT_6)
                .withTransformer(
                    viewModel.searchQueryStream
                ).withErrorTracking(
                    viewModel.resultCache
                ).observableWithDefault(emptyList())
    }
}
