package app.factory

import app.messages.model.MessageDraft
import drafteditor.DraftEditorAssigner
import drafteditor.DraftEditorFragment

/**
 * Each call builds a new draft editor bound to the given draft.
 */
class DraftEditorScreenFactory(private val messageDraft: MessageDraft) : Function0<Any> {

    override fun invoke(): Any {
        return DraftEditorFragment().apply { o = DraftEditorAssigner(this, messageDraft) }
    }
}
