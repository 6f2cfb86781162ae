/*
 * Holds no state; every call returns a new app.profile2 ProfileFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.profile2.ProfileFragment

object InboxScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = ProfileFragment()
}
