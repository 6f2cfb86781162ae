package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.JsonClass

/**
 * Who a message or discussion went to, by kind. A missing or null list stays null, not empty.
 */
@JsonClass(generateAdapter = true)
class MessageRecipientsJson {

    var users: MutableList<MessageRecipientInfoJson>? = null

    var groups: MutableList<MessageRecipientInfoJson>? = null

    var branches: MutableList<MessageRecipientInfoJson>? = null

    var courses: MutableList<MessageRecipientInfoJson>? = null

    /** Courses whose learners received it. */
    var learners: MutableList<MessageRecipientInfoJson>? = null

    /** Courses whose instructors received it. */
    var instructors: MutableList<MessageRecipientInfoJson>? = null
}
