/*
 * The delivery mode of a session; unlike most enums here, it lists unknown last.
 */
package app.course2

enum class SessionMode {
    classroom,
    webinar,
    unknown
}
