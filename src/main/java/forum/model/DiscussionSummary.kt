package forum.model

/**
 * One row of a discussion thread: the opening post (type 1, group -1) or a reply (type 2) in its
 * group. Replies carry their group's activity time and like count, so a group sorts as one block.
 */
class DiscussionSummary(
    val groupIndex: Int,
    @JvmField val post: ForumPost,
    val type: Int,
    val lastActivityAt: Long,
    val likeCount: Int
) {
    /** When the post itself was written. */
    val postedAt: Long
        get() = post.timestamp

    /** Runs after the row's expanded state was toggled; unset by default. */
    @JvmField
    var onToggle: ((DiscussionSummary) -> Unit)? = null
}
