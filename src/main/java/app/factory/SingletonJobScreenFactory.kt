/*
 * Holds no state; each call returns a new LoginPopupFragment whose o is a ResetLoginTypeAction on
 * it.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.loginpopup.LoginPopupFragment
import app.loginpopup.ResetLoginTypeAction

object SingletonJobScreenFactory : Function0<Fragment> {
    override fun invoke(): Fragment = LoginPopupFragment().apply { o = ResetLoginTypeAction(this) }
}
