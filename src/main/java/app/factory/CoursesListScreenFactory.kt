package app.factory

import androidx.fragment.app.Fragment
import courses.adapter.CoursesListFragment

/**
 * Holds no state; every call returns a new CoursesListFragment with no arguments.
 */
object CoursesListScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = CoursesListFragment()
}
