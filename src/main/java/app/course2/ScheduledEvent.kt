/*
 * An event with session children, a link, a capacity and a mode; only count and settings are var.
 * SortKeyComparator orders events by sortKey and treats a null key as 0.
 */
package app.course2

interface ScheduledEvent {
    val name: String?
    val id: Int
    val link: Linkable?
    var count: Int?
    val location: String?
    val code: String?
    val description: String?
    val position: Int?
    val sortKey: Long?
    val capacity: Int?
    val mode: SessionMode?
    val slug: String?
    var settings: TimedAccess?
    val children: List<SessionSummary>?
}
