package app.factory

import app.loginpopup.LoginPopupFragment
import app.loginpopup.ResetLoginTypeAction

/**
 * Every call returns a new login pop-up fragment, and this object holds no state.
 */
object SingletonJobScreenFactory : Function0<Any> {
    override fun invoke(): Any = LoginPopupFragment().apply { o = ResetLoginTypeAction(this) }
}
