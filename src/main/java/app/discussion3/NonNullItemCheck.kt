/*
 * Tests whether a Nullable discussion wrapper holds a value, and returns false for an empty
 * wrapper.
 */
package app.discussion3

import app.discussion.DiscussionSummary as ForumDiscussion
import nullable.Nullable

internal object NonNullItemCheck :
    Function1<Nullable<ForumDiscussion>, Boolean> {

    override fun invoke(nullable: Nullable<ForumDiscussion>): Boolean {
        return nullable.value != null
    }
}
