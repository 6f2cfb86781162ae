/*
 * Repeats the fields of EventRegistration without extending it, and adds an allowed flag and an
 * error.
 */
package app.course2

interface EventRegistrationWithError {
    val isAllowed: Boolean?
    val error: ErrorHolder?
    val event_id: Int?
    val action: RegistrationAction?
    val seats: Int?
}
