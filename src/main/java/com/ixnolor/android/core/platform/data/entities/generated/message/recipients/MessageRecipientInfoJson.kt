package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One possible recipient of a message or audience of a discussion: a user, group, branch or course.
 * id stays 0 and every other field null when the key is missing.
 */
@JsonClass(generateAdapter = true)
class MessageRecipientInfoJson {

    var id: Int = 0

    var name: String? = null

    @Json(name = "profile_image")
    var profileImage: String? = null

    @Json(name = "seen_time")
    var seenTime: Long? = null

    var status: String? = null

    var subscribed: Boolean? = null

    var replier: Boolean? = null

    @Json(name = "message_recip_hash")
    var messageRecipHash: String? = null
}
