/*
 * Holds no state; every call returns a new ForgotDomainFragment.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.ui.forgotdomain.ForgotDomainFragment

object ForgotDomainScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = ForgotDomainFragment()
}
