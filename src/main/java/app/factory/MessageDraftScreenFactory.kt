/*
 * Each call creates a new BriviLixFragment and sets its o to an UpdateRecipientsContinuation
 * carrying that fragment and the MessageDraft given at construction.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.messages.model.MessageDraft
import app.brivilix.BriviLixFragment
import app.brivilix.UpdateRecipientsContinuation

class MessageDraftScreenFactory(private val messageDraft: MessageDraft) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return BriviLixFragment().apply {
            o = UpdateRecipientsContinuation(this, messageDraft)
        }
    }
}
