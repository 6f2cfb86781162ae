package com.ixnolor.android.core.domain.entities.user.responses

/**
 * A page of a user's timeline.
 */
interface UserEventsResponse {
    fun getUserEvents(): List<UserEvent>?
}
