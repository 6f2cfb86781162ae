/*
 * Each call creates a new DraftEditorFragment and sets its o to a DraftEditorAssigner carrying
 * that fragment and the MessageDraft.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.messages.model.MessageDraft
import drafteditor.DraftEditorAssigner
import drafteditor.DraftEditorFragment

class DraftEditorScreenFactory(private val messageDraft: MessageDraft) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return DraftEditorFragment().apply { o = DraftEditorAssigner(this, messageDraft) }
    }
}
