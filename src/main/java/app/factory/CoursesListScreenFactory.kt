package app.factory

import courses.adapter.CoursesListFragment

/**
 * Holds no state; every call returns a new CoursesListFragment with no arguments.
 */
object CoursesListScreenFactory : Function0<Any> {
    override fun invoke(): Any = CoursesListFragment()
}
