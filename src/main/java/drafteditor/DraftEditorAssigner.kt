package drafteditor

import app.messages.model.MessageDraft

/** The composer's set-up action: the draft to start from (title, text, recipients). */
class DraftEditorAssigner(
    private val fragment: DraftEditorFragment,
    private val messageDraft: MessageDraft
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.draft = messageDraft
    }
}
