/*
 * Wraps the "entries" array of a user events response and exposes it as a list of the domain
 * UserEvent type.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import com.ixnolor.android.core.domain.entities.user.responses.UserEventsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserEventsResponseJson : UserEventsResponse {

    @Json(name = "entries")
    var entries: List<UserEventJson>? = null

    /**
     * Returns a new list of the same UserEventJson objects, each seen as a UserEvent, or null when
     * entries is null.
     */
    override fun getUserEvents(): List<UserEvent>? = entries?.map {
        it
    }?.toList()
}
