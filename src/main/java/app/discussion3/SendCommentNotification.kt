/*
 * Given a post, asks the view model's router to open the discussion comment screen for the current
 * discussion and that post.
 */
package app.discussion3

import app.factory.AppRoute
import app.factory.DiscussionReplyScreenFactory
import forum.model.ForumPost
import screen.BaseScreen

internal class SendCommentNotification(discussionViewModel: DiscussionListViewModel) :
    Function1<ForumPost, Unit> {
    private val presenter = discussionViewModel

    override fun invoke(post: ForumPost) {
        val discussion = presenter.state.discussion
        // With no current discussion nothing is shown and the post is dropped.
        if (discussion != null) {
            presenter.router.show(
                BaseScreen(
                    AppRoute.DISCUSSION_COMMENT, DiscussionReplyScreenFactory(discussion, post)
                )
            )
        }
    }
}
