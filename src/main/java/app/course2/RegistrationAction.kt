/*
 * A register or unregister action for an event registration, with unknown as a third entry.
 */
package app.course2

enum class RegistrationAction {
    unknown,
    register,
    unregister
}
