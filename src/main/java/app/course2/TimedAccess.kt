/*
 * A mutable deadline timestamp and enable flag, held in ScheduledEvent.settings.
 */
package app.course2

interface TimedAccess {
    var deadline: Long?
    var isEnabled: Boolean?
}
