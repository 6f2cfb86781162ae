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
         * The author's initials stand in for a missing avatar.
         */
        fun from(item: Item): DiscussionSummary {
            val owner = item.owner
            val name = owner?.displayName ?: owner?.name ?: ""
            val created = TimeUnit.SECONDS.toMillis(item.created ?: item.timestamp ?: 0L)
            val lastPost = TimeUnit.SECONDS.toMillis(item.timestamp ?: item.created ?: 0L)
            return DiscussionSummary(
                discussionId = item.id.toLong(),
                title = item.title,
                authorFullName = name,
                authorAvatarUrl = owner?.avatarUrl ?: "",
                authorAvatarText = name.split(" ").filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() },
                createdTime = created,
                lastPostTime = lastPost,
                replyCount = item.items?.size ?: 0,
                isRecent = System.currentTimeMillis() - lastPost < RECENT_MILLIS,
                privacy = item.visibility
            )
        }
    }
}
