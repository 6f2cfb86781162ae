/*
 * Maps any Unit emission to the view model's draft, read at the moment of the call.
 */
package app.brivilix

import app.messages.model.MessageDraft

class CurrentStateProvider(
    private val viewModel: BriviLixViewModel
) : (Unit) -> MessageDraft {
    override fun invoke(item: Unit): MessageDraft {
        return viewModel.searchState
    }
}
