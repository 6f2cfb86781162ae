/*
 * Bundles course unit data and a unit list into one Pair, unchanged.
 */
package unit

import app.course.progress.UnitData
import app.course2.CourseUnit

internal object CourseUnitsZipper : (UnitData, List<CourseUnit>) -> Pair<UnitData, List<CourseUnit>> {
    override fun invoke(course: UnitData, units: List<CourseUnit>): Pair<UnitData, List<CourseUnit>> {
        return Pair(course, units)
    }
}
