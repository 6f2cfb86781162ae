package app.course3

import app.listing.SortField

object CourseSorter {

    /**
     * Sorts a list of [Course]s, according to a specified [SortField].
     *
     * @param courses  A list of [Course]s.
     * @param sortType The desired [SortField].
     * @return A sorted list containing the provided [Course]s.
     */
    fun sortCourses(courses: List<Course>, sortType: SortField): List<Course> {
        // Each mode ends with tie-breakers (id or position) so equal primary keys still sort in a
        // repeatable order. sortedWith returns a new list and keeps equal items in input order.
        return when (sortType) {
            SortField.STATUS -> courses.sortedWith(
                CourseComparators.byStatus then CourseComparators.byProgress then CourseComparators.byId
            )

            SortField.DATE -> courses.sortedWith(
                CourseComparators.byDate then CourseComparators.byName then CourseComparators.byPosition
            )

            SortField.CATEGORY -> courses.sortedWith(
                CourseComparators.byCategory then CourseComparators.byName then CourseComparators.byPosition
            )

            SortField.NAME -> courses.sortedWith(
                CourseComparators.byName then CourseComparators.byPosition
            )
        }
    }
}
