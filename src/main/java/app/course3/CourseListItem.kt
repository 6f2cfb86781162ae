/*
 * Models the rows of a list that mixes courses and categories: each row wraps either a Course or a
 * CourseCategory, getId returns the wrapped id, and equality uses the wrapped object's equals.
 */
package app.course3

/**
 * Class which helps define a course list as courses grouped by categories
 */
sealed class CourseListItem {
    /**
     * Course ids and category ids share one number space.
     */
    fun getId() = when (this) {
        is CourseListItemCourse -> course.id
        is CourseListItemCategory -> category.categoryId
    }

    override fun equals(other: Any?): Boolean = when (other) {
        is CourseListItem -> when (this) {
            is CourseListItemCategory -> {
                this.category == (other as CourseListItemCategory).category
            }

            is CourseListItemCourse -> {
                this.course == (other as CourseListItemCourse).course
            }
        }

        else -> false
    }

    data class CourseListItemCourse(val course: app.course3.Course) : CourseListItem()

    data class CourseListItemCategory(val category: CourseCategory) : CourseListItem()
}
