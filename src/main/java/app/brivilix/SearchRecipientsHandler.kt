/*
 * Turns a query string into the recipient list from the use case's getGradeSummary. It adds no
 * threading or error handling; SearchRecipientsFlow supplies both.
 */
package app.brivilix

import io.reactivex.rxjava3.core.Observable
import recipients.RecipientItem

class SearchRecipientsHandler(
    viewModel: BriviLixViewModel
) : (String) -> Observable<List<RecipientItem>> {
    private val viewModel: BriviLixViewModel = viewModel
    override fun invoke(query: String): Observable<List<RecipientItem>> {
        return viewModel.useCase.getGradeSummary(
            query
        )
    }
}
