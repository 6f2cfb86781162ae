package app.course3

class CourseCategory(course: Course) {

    var categoryId: Int = course.categoryId

    var name: String = course.category

    /**
     * An equals implementation for [CourseCategory] objects that compares the ids.
     */
    override fun equals(other: Any?): Boolean {
        // Two categories are equal when their ids match, even if their names differ.
        return other is CourseCategory && this.categoryId == other.categoryId
    }

    override fun hashCode(): Int = categoryId.hashCode()
}
