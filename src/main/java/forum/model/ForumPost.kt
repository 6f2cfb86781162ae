/*
 * Holds one forum entry as mutable display state, built either from an ItemNode reply (kind 2) or
 * from an Item (kind 1). Both constructors copy the owner, attachment and text fields, using
 * defaults for missing values. They also strip line breaks from the body and compare the deadline
 * with the current time. Identity rests on answerId alone, and toggleExpanded flips selection
 * while moving expandLevel.
 */
package forum.model

import android.os.Looper
import app.util4.AppUtils
import java.util.regex.Pattern
import model.Item
import model.ItemExtras
import model.ItemNode
import model.Visibility

class ForumPost {
    var answerId: Int = 0
    var title: String = ""
    var body: String = ""
    var subtitle: String = ""
    var timestamp: Long = 0

    var voteCount: Int = 0
    var ownerId: Int = 0
    var authorLine: String = ""

    var roleLabel: String = ""

    var groupId: Int? = null

    var groupName: String = ""

    var groupDescription: String = ""

    /**
     * Set only by the Item constructor; posts built from a reply keep null here and in settings.
     */
    var media: Visibility? = null

    var settings: ItemExtras? = null

    var rating: Int = 0

    var isCurrent: Boolean = false

    var selected: Boolean = false

    var expandLevel: Int = 0

    var isExpired: Boolean = false

    var isLocked: Boolean = false

    var isVisible: Boolean = false

    /**
     * Set only by the reply constructor, along with extraW; posts built from an Item keep 0.
     */
    var extraV: Int = 0

    var extraW: Int = 0

    var kind: Int = 0

    fun hasVotes(): Boolean {
        // Always false for a post built from an Item, because that constructor sets voteCount to
        // 0.
        return voteCount != 0
    }

    /**
     * Removes CRLF, LFCR and single CR or LF without putting in a space, so "a\r\nb" becomes "ab";
     * the pattern is compiled again on every call.
     */
    fun stripNewlines(s: String): String {
        return Pattern.compile(
            "\\n\\r|\\r\\n|\\r|\\n"
        ).matcher(s)
            .replaceAll("")
    }

    fun toggleExpanded() {
        // Deselecting lowers the level by one and selecting raises it, with a floor of 0. A
        // selected post at level 0 gives -1, which is stored as 0, and selected turns false.
        val used = expandLevel + if (this.selected) -1 else 1
        expandLevel = used
        selected = !this.selected
        expandLevel = if (used < 0) 0 else used
    }

    /**
     * Only answerId counts, matching hashCode, so two posts with the same id are equal in sets and
     * maps even when their text differs.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ForumPost) {
            return false
        }
        return this.answerId == other.answerId
    }

    override fun hashCode(): Int {
        return answerId
    }

    constructor(reply: ItemNode, extraV: Int, extraW: Int, userId: Int) {
        // Expected to be built on the main thread
        assert(Looper.myLooper() == Looper.getMainLooper())
        this.answerId = reply.id
        this.subtitle = reply.kind ?: ""
        this.body = stripNewlines(reply.body ?: reply.caption ?: "")
        this.timestamp = reply.timestamp ?: 0L
        this.voteCount = reply.parentId ?: 0
        this.ownerId = reply.owner?.id ?: 0
        val email = reply.owner?.email ?: ""
        val displayName = reply.owner?.displayName ?: ""
        // The avatar URL wins when present; otherwise email and display name are joined by a
        // space, which gives " " when both are missing.
        this.authorLine = reply.owner?.avatarUrl ?: "$email $displayName"
        this.roleLabel = reply.owner?.name ?: ""
        this.groupName = reply.attachment?.title ?: ""
        this.groupDescription = reply.attachment?.subtitle ?: ""
        this.groupId = reply.attachment?.id
        this.selected = reply.isCompleted ?: false
        this.expandLevel = reply.sortOrder ?: 0
        // A missing owner gives ownerId 0, so a userId of 0 also marks the post as current.
        this.isCurrent = this.ownerId == userId
        // True only when a deadline exists and the current time in seconds is still before it;
        // isLocked uses the same test.
        this.isExpired =
            reply.deadline.let { it != null && AppUtils.currentTimeSeconds() < it }
        this.isLocked =
            reply.deadline.let { it != null && AppUtils.currentTimeSeconds() < it }
        this.title = ""
        this.rating = 0
        this.isVisible = false
        this.extraV = extraV
        this.extraW = extraW
        this.kind = 2
    }

    constructor(item: Item, userId: Int, ratingOverride: Int?) {
        // Expected to be built on the main thread
        assert(Looper.myLooper() == Looper.getMainLooper())
        this.answerId = item.id
        // title keeps its empty default when the item has none.
        item.title?.let { this.title = it }
        this.body =
            stripNewlines(item.body ?: item.caption ?: "")
        this.subtitle = item.kind ?: ""
        item.created?.toLong()
        this.timestamp = item.timestamp ?: 0L
        this.voteCount = 0
        this.ownerId = item.owner?.id ?: 0
        val email = item.owner?.email ?: ""
        val displayName = item.owner?.displayName ?: ""
        this.authorLine = item.owner?.avatarUrl ?: "$email $displayName"
        this.roleLabel = item.owner?.name ?: ""
        this.groupName = item.attachment?.title ?: ""
        this.groupDescription = item.attachment?.subtitle ?: ""
        this.groupId = item.attachment?.id
        this.settings = item.metadata
        this.media = item.visibility
        // The override comes first, then the item's priority, then 0.
        this.rating = ratingOverride ?: item.priority ?: 0
        this.isCurrent = this.ownerId == userId
        this.isExpired =
            item.deadline.let { it != null && AppUtils.currentTimeSeconds() < it }
        this.isLocked =
            item.deadline.let { it != null && AppUtils.currentTimeSeconds() < it }
        this.isVisible = true
        this.kind = 1
    }
}
