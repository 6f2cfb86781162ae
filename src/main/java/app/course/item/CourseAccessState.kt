/*
 * Works out where a course stands for its start/resume button. The checks run in a fixed order: an
 * inactive course is NotAvailable, then a not-attempted status gives NotAttempted. Any other
 * status gives Completed or Started, carrying the matching unit and its list position when one is
 * found.
 */
package app.course.item

import app.course.progress.UnitStatus
import app.course3.Course
import app.progress.ItemState
import courses.unitlist.UnitList

sealed class CourseAccessState {
    object NotAttempted: CourseAccessState()
    data class Completed internal constructor(val unitAndIndex: UnitList.UnitAndIndex?): CourseAccessState()
    data class Started internal constructor(val unitAndIndex: UnitList.UnitAndIndex?): CourseAccessState()
    data class NotAvailable internal constructor(val course: Course): CourseAccessState()

    companion object {
        fun from(
            courseItemViewModel: Course,
            units: List<ItemState>
        ): CourseAccessState = when {
            // Checked first, so an inactive course is NotAvailable whatever its status.
            !courseItemViewModel.isActive -> NotAvailable(courseItemViewModel)
            courseItemViewModel.status == UnitStatus.not_attempted -> NotAttempted
            else -> {
                val itemPosition = courseItemViewModel.sequence
                // The course's sequence is matched against each unit's itemId and the first match
                // wins. A null sequence or no match leaves unitAndIndex null.
                val unit = itemPosition?.let { itemId -> units.firstOrNull { it.itemId == itemId } }
                when (courseItemViewModel.status) {
                    // indexOf finds the first element equal to the unit. With units [a, b, c] and
                    // sequence matching b's itemId, the result is UnitAndIndex(b, 1).
                    UnitStatus.completed -> Completed(unit?.let { i -> itemPosition?.let { _ ->
                        UnitList.UnitAndIndex(i, units.indexOf(i))
                    } })
                    else -> Started(unit?.let { i -> itemPosition?.let { _ ->
                        UnitList.UnitAndIndex(i, units.indexOf(i))
                    } })
                }
            }
        }
    }
}

/** Where the course stands for its start/resume button, given its units as the unit list shows them. */
fun Course.getAccessState(units: List<ItemState>): CourseAccessState = CourseAccessState.from(this, units)
