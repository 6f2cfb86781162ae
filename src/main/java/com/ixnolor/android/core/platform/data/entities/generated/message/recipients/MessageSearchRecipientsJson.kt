package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Everyone a recipient search matched, by kind. A missing or null list stays null, not empty.
 */
@JsonClass(generateAdapter = true)
class MessageSearchRecipientsJson {

    var branches: List<MessageRecipientInfoJson>? = null

    var courses: List<MessageRecipientInfoJson>? = null

    var groups: List<MessageRecipientInfoJson>? = null

    var users: List<MessageRecipientInfoJson>? = null

    /** Whether the searching user may write to all users at once. */
    @Json(name = "all_users")
    var allUsers: Boolean? = null

    /** Whether the searching user may write to the system administrators. */
    @Json(name = "system_admins")
    var systemAdmins: Boolean? = null
}
