package converters

import app.course2.Assignment
import app.course2.ScheduledEvent
import app.storage.Unit

/** A session whose capacity is -1 takes any number of registrations. */
fun ScheduledEvent.hasUnlimitedCapacity(): Boolean = capacity == -1

/** The stored copy of a SCORM unit's run-time data (objectives and interactions are not kept). */
fun Assignment.toScormRealm(): Unit = this as? Unit ?: Unit().also {
    it.slug = summary
    it.titleText = title
    it.summaryText = subtitle
    it.description = note
    it.position = order
}
