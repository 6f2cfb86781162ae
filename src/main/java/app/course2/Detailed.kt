/*
 * Wraps optional assignment details; CourseUnit.options exposes a unit's details through it.
 */
package app.course2

interface Detailed {
    val details: AssignmentDetails?
}
