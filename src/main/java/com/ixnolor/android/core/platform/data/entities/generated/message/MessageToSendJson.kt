/*
 * Describes an outgoing message as a MessageRequest. subject and body are non-nullable and start
 * empty, id and replyToId may stay null, and localState is a transient field kept only in memory.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import app.messages.MessageRequest
import app.recipients.LocalState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageToSendJson : MessageRequest {
    var subject: String = ""
    var body: String = ""
    var id: Int? = null
    var replyToId: Int? = null

    @Json(name = "recipients")
    var _recipients: MessageToSendRecipientsJson? = null

    @Transient
    var localState: LocalState? = null
}
