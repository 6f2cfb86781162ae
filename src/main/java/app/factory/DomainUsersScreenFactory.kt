/*
 * Holds no state; every call returns a new DomainUsersFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import domainuser.DomainUsersFragment

object DomainUsersScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = DomainUsersFragment()
}
