/*
 * Accepts a login screen state and discards it without effect.
 */
package app.login

import app.login.LoginViewModel.LoginScreenState

object IgnoreStateChange : Function1<LoginScreenState, Unit> {
    override fun invoke(it: LoginScreenState) {}
}
