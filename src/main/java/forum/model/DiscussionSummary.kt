package forum.model

import model.Item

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

    companion object {
        /**
         * A thread as rows: the opening post (group -1, type 1, which records the number of reply
         * groups), then each group's replies (type 2) with the group's first reply's time and sort
         * order. No item gives no rows; an empty group drops every row.
         */
        fun rowsOf(item: Item?, userId: Int): List<DiscussionSummary> {
            if (item == null) return emptyList()
            val groups = item.groupedItems
            val opening = ForumPost(item, userId, groups.size)
            val rows = mutableListOf(DiscussionSummary(-1, opening, 1, opening.timestamp, opening.expandLevel))
            groups.forEachIndexed { groupIndex, group ->
                val anchor = group.firstOrNull() ?: return emptyList()
                group.forEachIndexed { position, node ->
                    rows.add(DiscussionSummary(groupIndex, ForumPost(node, position, group.size, userId), 2, anchor.timestamp ?: 0L, anchor.sortOrder ?: 0))
                }
            }
            return rows
        }
    }
}
