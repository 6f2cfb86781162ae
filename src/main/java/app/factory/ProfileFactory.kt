package app.factory

import androidx.fragment.app.Fragment
import app.profile2.ProfileFragment

/**
 * MAIN_TABS after a sign-in or an account switch. Until the tab host (app.maintabs.MainTabsFragment)
 * compiles, it opens the profile tab on its own: the signed-in user, the account switch and sign
 * out. switchUserDetails (the domain and username switched to, null after a sign-in) is for the
 * tab host's "switched" message.
 */
class ProfileFactory(private val switchUserDetails: Any?) : Function0<Fragment> {

    override fun invoke(): Fragment = ProfileFragment()
}
