/*
 * When invoked, it replaces the view model's draft with the state given when it was built.
 */
package app.brivilix

import app.messages.model.MessageDraft

class UpdateRecipientsContinuation(
    val fragment: BriviLixFragment,
    val newState: MessageDraft
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.searchState = newState
    }
}
