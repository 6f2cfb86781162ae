package app.factory

import login.SsoLoginFragment
import login.UrlSetter

/**
 * The string goes unchanged to the SSO login fragment.
 */
class StringScreenFactory(private val str: String) : Function0<Any> {

    override fun invoke(): Any {
        return SsoLoginFragment().apply { o = UrlSetter(this, str) }
    }
}
