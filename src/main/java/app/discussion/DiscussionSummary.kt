package app.discussion

import model.Visibility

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
)
