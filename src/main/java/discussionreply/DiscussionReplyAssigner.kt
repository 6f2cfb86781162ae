package discussionreply

import app.discussion.DiscussionSummary
import forum.model.ForumPost

/** The reply screen's set-up action: the discussion and the post being answered. */
class DiscussionReplyAssigner(
    private val fragment: DiscussionReplyFragment,
    private val discussion: DiscussionSummary,
    private val replyingTo: ForumPost
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.discussion = discussion
        fragment.viewModel.replyingTo = replyingTo
    }
}
