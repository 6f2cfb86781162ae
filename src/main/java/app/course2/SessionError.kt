/*
 * Session error codes carried by ErrorHolder.errorCode, with unknown as the first entry.
 */
package app.course2

enum class SessionError {
    unknown,
    invalid_action,
    session_full,
    session_expired,
    user_not_in_session,
    invalid_permissions
}
