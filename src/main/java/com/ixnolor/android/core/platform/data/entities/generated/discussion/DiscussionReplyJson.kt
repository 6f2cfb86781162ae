package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson

/**
 * One reply in a discussion. id stays 0 when the key is missing; every other field stays null.
 * Times are in seconds.
 */
@JsonClass(generateAdapter = true)
class DiscussionReplyJson {

    @Json(name = "attachment")
    var _attachment: AttachmentJson? = null

    @Json(name = "sender")
    var _sender: MessageSenderJson? = null

    var body: String? = null

    var body_simplified: String? = null

    /** Until when the author may still edit the reply. */
    var can_be_modified_before_timestamp: Long? = null

    var id: Int = 0

    /** The reply this one answers. */
    var parent_id: Int? = null

    var timestamp: Long? = null

    var timestamp_formatted: String? = null

    /** Whether the current user voted for the reply. */
    var voted: Boolean? = null

    var votes_count: Int? = null
}
