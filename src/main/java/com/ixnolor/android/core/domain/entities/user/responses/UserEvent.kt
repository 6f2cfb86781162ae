package com.ixnolor.android.core.domain.entities.user.responses

/**
 * One entry of a user's timeline: who did what to whom, and when (seconds).
 */
interface UserEvent {
    val event_id: Int?
    val event_type: String?
    val user_id: Int?
    val user_id_from: Int?
    val user_id_to: Int?
    val user_name_from: String?
    val user_name_to: String?
    val count: Int?
    val message: String?
    val timestamp: Long?
    val arguments: UserEventArguments?
}
