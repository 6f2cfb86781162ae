package app.brivilix

import recipients.RecipientItem

class SearchRecipientsHandler(
    viewModel: BriviLixViewModel
) : (String) -> hm.j_2<List<RecipientItem>> {
    private val viewModel: BriviLixViewModel = viewModel
    /**
     * Passes the query through unchanged, with no trimming and no empty-query check.
     */
    override fun invoke(query: String): hm.j_2<List<RecipientItem>> {
        return viewModel.useCase.getGradeSummary(
            query
        )
    }
}
