package app.factory

import admin.stats.AdminViewFragment

/**
 * Holds no state; every call returns a new AdminViewFragment with no arguments.
 */
object AdminViewScreenFactory : Function0<Any> {
    override fun invoke(): Any = AdminViewFragment()
}
