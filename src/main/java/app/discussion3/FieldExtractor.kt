/*
 * Maps a Nullable discussion wrapper to the discussion's title, and throws NullPointerException
 * when the wrapper is empty.
 */
package app.discussion3

import app.discussion.DiscussionSummary as ForumDiscussion
import nullable.Nullable

internal object FieldExtractor : Function1<Nullable<ForumDiscussion>, String> {

    override fun invoke(nullable: Nullable<ForumDiscussion>): String {
        return nullable.value!!.title
    }
}
