package com.ixnolor.android.core.platform.data.entities.generated.message

import com.squareup.moshi.JsonClass

/**
 * A folder's messages (inbox or sent).
 */
@JsonClass(generateAdapter = true)
class MessagesResponseJson {
    var messages: List<MessageJson>? = null
}
