/*
 * Ignores its Unit input and wraps the view model's current post to edit or delete, which may be
 * null, in a Nullable.
 */
package app.discussion3

import forum.model.ForumPost
import nullable.Nullable

internal class WrapPostInfo(discussionViewModel: DiscussionListViewModel) :
    Function1<Unit, Nullable<ForumPost?>> {
    private val presenter = discussionViewModel

    override fun invoke(p1: Unit): Nullable<ForumPost?> {
        return Nullable(presenter.state.postToEditOrDelete)
    }
}
