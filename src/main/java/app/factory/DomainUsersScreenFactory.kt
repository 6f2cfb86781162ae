package app.factory

import domainuser.DomainUsersFragment

/**
 * Holds no state; every call returns a new DomainUsersFragment with no arguments.
 */
object DomainUsersScreenFactory : Function0<Any> {
    override fun invoke(): Any = DomainUsersFragment()
}
