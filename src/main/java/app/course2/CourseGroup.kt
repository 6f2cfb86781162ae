/*
 * Groups scheduled events under title metadata; CourseUnit.section points here.
 */
package app.course2

interface CourseGroup {
    val courses: List<ScheduledEvent>?
    val meta: Titled?
}
