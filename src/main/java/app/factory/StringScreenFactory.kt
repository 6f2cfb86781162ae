/*
 * Each call creates a new SsoLoginFragment and sets its o to a UrlSetter carrying that fragment
 * and the given string.
 */
package app.factory

import androidx.fragment.app.Fragment
import login.SsoLoginFragment
import login.UrlSetter

class StringScreenFactory(private val str: String) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return SsoLoginFragment().apply { o = UrlSetter(this, str) }
    }
}
