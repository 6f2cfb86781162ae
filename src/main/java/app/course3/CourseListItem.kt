package app.course3

/**
 * Class which helps define a course list as courses grouped by categories
 */
sealed class CourseListItem {
    /**
     * Course ids and category ids are returned unchanged, so a course and a category may report
     * the same id.
     */
    fun getId() = when (this) {
        is Course -> course.id
        is Category -> category.categoryId
    }

    /**
     * Equality delegates to the wrapped Course or CourseCategory equals.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is CourseListItem -> when (this) {
            is Category -> {
                this.category == (other as Category).category
            }

            is Course -> {
                this.course == (other as Course).course
            }
        }

        else -> false
    }

    data class Course(val course: app.course3.Course) : CourseListItem()

    data class Category(val category: CourseCategory) : CourseListItem()
}
