/*
 * Holds no state; every call returns a new DiscussionListFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.discussion.list.DiscussionListFragment

object DiscussionListScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = DiscussionListFragment()
}
