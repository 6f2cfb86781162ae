package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson
import app.content.UnitItem
import app.messages.Recipient
import model.ItemNode

/**
 * One reply in a discussion. id stays 0 when the key is missing; every other field stays null.
 * Times are in seconds.
 */
@JsonClass(generateAdapter = true)
class DiscussionReplyJson : ItemNode {

    @Json(name = "attachment")
    var _attachment: AttachmentJson? = null

    @Json(name = "sender")
    var _sender: MessageSenderJson? = null

    override var body: String? = null

    var body_simplified: String? = null

    /** Until when the author may still edit the reply. */
    var can_be_modified_before_timestamp: Long? = null

    override var id: Int = 0

    /** The reply this one answers. */
    var parent_id: Int? = null

    override var timestamp: Long? = null

    var timestamp_formatted: String? = null

    /** Whether the current user voted for the reply. */
    var voted: Boolean? = null

    var votes_count: Int? = null

    // ItemNode: a reply is a node of its discussion; a reply to the topic has parentId 0.
    override var title: String = ""
    override var description: String = ""
    override val content: String
        get() = body_simplified ?: ""
    override val caption: String
        get() = timestamp_formatted ?: ""
    override val kind: String?
        get() = null
    override val deadline: Long?
        get() = can_be_modified_before_timestamp
    override val owner: Recipient?
        get() = _sender
    override val isCompleted: Boolean?
        get() = voted
    override val attachment: UnitItem?
        get() = _attachment
    override val parentId: Int?
        get() = parent_id ?: 0
    override val sortOrder: Int?
        get() = votes_count
}
