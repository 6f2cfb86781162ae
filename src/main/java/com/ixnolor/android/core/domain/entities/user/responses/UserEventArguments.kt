package com.ixnolor.android.core.domain.entities.user.responses

/**
 * The names and ids a timeline entry refers to; which of them are set depends on the event type.
 */
interface UserEventArguments {
    val apply_to_all: Boolean?
    val automation_name: String?
    val badge_name: String?
    val branch_id: Int?
    val branch_name: String?
    val bundle: Boolean?
    val bundle_name: String?
    val course_id: Int?
    val course_name: String?
    val domain_name: String?
    val group_id: Int?
    val group_name: String?
    val mobile_app: Boolean?
    val notification_name: String?
    val report_name: String?
    val score: Int?
    val subscription: Boolean?
    val unit_name: String?
    val user_level: Int?
}
