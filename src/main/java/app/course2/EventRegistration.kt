/*
 * An event registration action with an event id and a seat count, all nullable.
 */
package app.course2

interface EventRegistration {
    val event_id: Int?
    val action: RegistrationAction?
    val seats: Int?
}
