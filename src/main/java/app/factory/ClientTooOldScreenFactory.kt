/*
 * Holds no state; every call returns a new ClientTooOldFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.client.upgrade.ClientTooOldFragment

object ClientTooOldScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = ClientTooOldFragment()
}
