/*
 * A read-only summary of one session inside a ScheduledEvent: its timing, location, venue,
 * capacity and attendance figures, link and mode. Every member is a val, and id is the only
 * non-nullable one.
 */
package app.course2

interface SessionSummary {
    val id: Int
    val name: String?
    val url: String?
    val description: String?
    val duration: Int?
    val position: Int?
    val startTime: Long?
    val link: Linkable?
    val isOnline: Boolean?
    val location: String?
    val capacity: Int?
    val count: Int?
    val timezone: String?
    val slug: String?
    val code: String?
    val venue: String?
    val sortKey: Long?
    val level: Int?
    val mode: SessionMode?
    val attendees: Int?
    val maxAttendees: Int?
}
