/*
 * Builds the stream for one query. It fetches results on the io scheduler, wraps them with the
 * loading counter and the error relay, and gives an empty list as the default value.
 */
package app.brivilix

import app.rx.withErrorTracking
import app.rx.withTransformer
import recipients.RecipientItem
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import app.rx.observableWithDefault

class SearchRecipientsFlow(
    viewModel: BriviLixViewModel
) : (String) -> SharedStream<CreateOnceFirstSubscriber, List<RecipientItem>> {
    private val viewModel: BriviLixViewModel = viewModel
    override fun invoke(query: String): SharedStream<CreateOnceFirstSubscriber, List<RecipientItem>> {
        // A new handler is made for each query, and subscribeOn moves the fetch onto the io
        // scheduler.
        return SearchRecipientsHandler(
                viewModel
            ).invoke(query).subscribeOn(viewModel.schedulers.io)
                .withTransformer(
                    viewModel.searchQueryStream
                ).withErrorTracking(
                    viewModel.resultCache
                ).observableWithDefault(emptyList())
    }
}
