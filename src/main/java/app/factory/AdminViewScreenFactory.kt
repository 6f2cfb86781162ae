/*
 * Holds no state; every call returns a new AdminViewFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import admin.stats.AdminViewFragment

object AdminViewScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = AdminViewFragment()
}
