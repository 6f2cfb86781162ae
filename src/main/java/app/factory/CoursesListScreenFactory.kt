package app.factory

import androidx.fragment.app.Fragment
import courses.adapter.CourseListFragment

/**
 * Holds no state; every call returns a new CourseListFragment with no arguments.
 */
object CoursesListScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = CourseListFragment()
}
