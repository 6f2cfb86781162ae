package app.factory

import androidx.fragment.app.Fragment
import app.discussion.DiscussionSummary
import discussionreply.DiscussionReplyAssigner
import discussionreply.DiscussionReplyFragment
import forum.model.ForumPost

/**
 * Each call creates a new DiscussionReplyFragment and sets its o to a DiscussionReplyAssigner
 * holding that fragment, the discussion and the ForumPost being replied to.
 */
class DiscussionReplyScreenFactory(
    private val discussion: DiscussionSummary,
    private val replyingTo: ForumPost
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return DiscussionReplyFragment().apply {
            // The assigner is built inside apply, so this refers to the new fragment rather than
            // the factory.
            o = DiscussionReplyAssigner(this, discussion, replyingTo)
        }
    }
}
