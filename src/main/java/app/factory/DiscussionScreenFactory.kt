package app.factory

import app.discussion.DiscussionSummary
import app.discussion3.DiscussionFragment
import app.discussion3.SetRecipientAction

/**
 * Each call builds a new discussion fragment bound to the given summary.
 */
class DiscussionScreenFactory(private val discussionSummary: DiscussionSummary) : Function0<Any> {

    override fun invoke(): Any {
        return DiscussionFragment().apply {
            o = SetRecipientAction(this, discussionSummary)
        }
    }
}
