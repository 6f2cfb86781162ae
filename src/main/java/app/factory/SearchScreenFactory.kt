/*
 * Holds no state; every call returns a new SearchFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import search.SearchFragment

object SearchScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = SearchFragment()
}
