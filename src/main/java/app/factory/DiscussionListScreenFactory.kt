package app.factory

import app.discussion.list.DiscussionListFragment

/**
 * Holds no state; every call returns a new DiscussionListFragment with no arguments.
 */
object DiscussionListScreenFactory : Function0<Any> {
    override fun invoke(): Any = DiscussionListFragment()
}
