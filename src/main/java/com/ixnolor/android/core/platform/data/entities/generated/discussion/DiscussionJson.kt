package com.ixnolor.android.core.platform.data.entities.generated.discussion

import app.content.UnitItem
import app.messages.Recipient
import app.recipients.MessageThread
import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson
import com.squareup.moshi.JsonClass
import model.Item
import model.ItemExtras
import model.ItemNode
import model.Visibility

/**
 * A discussion as the server sends it: its topic, author, audience and replies. Times are in
 * seconds. Keys the adapter does not name are skipped.
 */
@JsonClass(generateAdapter = true)
class DiscussionJson : Item {

    override var id: Int = 0

    override var title: String = ""

    /** The topic's text (HTML). */
    override var description: String = ""

    /** The course the discussion belongs to; null when it is open to everyone. */
    var courseId: Int? = null

    var author: MessageSenderJson? = null

    var replies: List<DiscussionReplyJson>? = null

    var repliesCount: Int? = null

    var timestampFormatted: String? = null

    var _attachment: AttachmentJson? = null

    override var visibility: Visibility? = null

    override var timestamp: Long? = null

    override var content: String = ""
    override val caption: String
        get() = timestampFormatted ?: ""
    override val body: String
        get() = description
    override val kind: String
        get() = ""
    override val enabled: Boolean?
        get() = null
    override var position: Int? = null
    override var created: Long? = null
    override val deadline: Long?
        get() = null
    override val priority: Int?
        get() = null
    override val owner: Recipient?
        get() = author
    override val metadata: ItemExtras?
        get() = null
    override var items: List<ItemNode>?
        get() = replies
        set(value) {
            replies = value?.filterIsInstance<DiscussionReplyJson>()
        }
    override var note: String = ""
    override val extra: MessageThread?
        get() = null
    override val attachment: UnitItem?
        get() = _attachment
}
