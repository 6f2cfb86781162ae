/*
 * Adds a selected item to the draft only if it is not there yet, so a duplicate is skipped. It
 * then signals refreshSubject and navigates through the router.
 */
package app.brivilix

import recipients.RecipientItem

class RecipientSelectedAction(
    private val viewModel: BriviLixViewModel
) : (RecipientItem) -> Unit {
    override fun invoke(item: RecipientItem) {
        if (!viewModel.searchState.recipients.contains(item)) {
            viewModel.searchState.recipients.add(item)
        }

        viewModel.refreshSubject.onNext(Unit)
        viewModel.router.navigate()
    }
}
