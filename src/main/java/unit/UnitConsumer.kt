/*
 * Takes a course unit and ignores it, so invoking it changes nothing.
 */
package unit

import app.course2.CourseUnit

internal object UnitConsumer : (CourseUnit) -> Unit {
    override fun invoke(unit: CourseUnit) {
    }
}
