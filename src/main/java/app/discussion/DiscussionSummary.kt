package app.discussion

import model.Item
import model.Visibility
import java.util.concurrent.TimeUnit

/**
 * One discussion as the list shows it: who opened it and when, its title, and its reply activity.
 * Times are in milliseconds.
 */
class DiscussionSummary(
    val discussionId: Long,
    val title: String,
    val authorFullName: String,
    val authorAvatarUrl: String,
    val authorAvatarText: String,
    val createdTime: Long,
    val lastPostTime: Long,
    @JvmField val replyCount: Int,
    @JvmField val isRecent: Boolean,
    val privacy: Visibility?
) {
    companion object {
        /** A topic is recent for a day after its last post. */
        private val RECENT_MILLIS = TimeUnit.DAYS.toMillis(1)

        /**
         * The list row of a discussion topic as the server sends it (times there are in seconds).
         * The author's name is built as the thread's post builds it; a topic's attachment shows its icon.
         */
        fun from(item: Item): DiscussionSummary {
            val owner = item.owner
            val name = owner?.avatarUrl ?: "${owner?.email ?: ""} ${owner?.displayName ?: ""}"
            val created = TimeUnit.SECONDS.toMillis(item.created ?: item.timestamp ?: 0L)
            val lastPost = TimeUnit.SECONDS.toMillis(item.timestamp ?: item.created ?: 0L)
            return DiscussionSummary(
                discussionId = item.id.toLong(),
                title = item.title,
                authorFullName = name,
                authorAvatarUrl = item.attachment?.title ?: "",
                authorAvatarText = owner?.name ?: "",
                createdTime = created,
                lastPostTime = lastPost,
                replyCount = item.items?.size ?: 0,
                isRecent = System.currentTimeMillis() - lastPost < RECENT_MILLIS,
                privacy = item.visibility
            )
        }
    }
}
