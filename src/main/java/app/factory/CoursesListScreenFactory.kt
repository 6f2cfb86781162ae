package app.factory

import courses.adapter.CourseListFragment

/**
 * Holds no state; every call returns a new CourseListFragment with no arguments.
 */
object CoursesListScreenFactory : Function0<Any> {
    override fun invoke(): Any = CourseListFragment()
}
