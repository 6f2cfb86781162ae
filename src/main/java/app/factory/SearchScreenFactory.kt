package app.factory

import search.SearchFragment

/**
 * Holds no state; every call returns a new SearchFragment with no arguments.
 */
object SearchScreenFactory : Function0<Any> {
    override fun invoke(): Any = SearchFragment()
}
