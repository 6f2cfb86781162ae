package app.factory

import androidx.fragment.app.Fragment
import app.discussion.DiscussionSummary
import app.discussion3.DiscussionFragment
import app.discussion3.SetRecipientAction

/**
 * Each call creates a new DiscussionFragment and sets its o to a SetRecipientAction carrying that
 * fragment and the DiscussionSummary.
 */
class DiscussionScreenFactory(private val discussionSummary: DiscussionSummary) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return DiscussionFragment().apply {
            o = SetRecipientAction(this, discussionSummary)
        }
    }
}
