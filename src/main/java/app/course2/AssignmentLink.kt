/*
 * Pairs an assignment with its result state, either of which may be null.
 */
package app.course2

interface AssignmentLink {
    val assignment: Assignment?
    val result: Stateful?
}
