/*
 * A closed set of session states. Three have no data; two carry a numeric code and an optional
 * message.
 */
package app.ilt.sessions

sealed class SessionStatus {
    object ActiveStatus : SessionStatus()
    object CompletedStatus : SessionStatus()
    object UnavailableStatus : SessionStatus()
    class CodedStatus(val code: Int, val message: String?) : SessionStatus()
    class NamedStatus(val code: Int, val message: String?) : SessionStatus()
}
