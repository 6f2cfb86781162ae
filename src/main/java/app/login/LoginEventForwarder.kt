/*
 * Stores each SSO login result it receives on the owning view model's loginResult.
 */
package app.login

import auth.SsoLoginResult

internal class LoginEventForwarder(
    private val owner: LoginViewModel,
) : (SsoLoginResult) -> Unit {
    override fun invoke(p1: SsoLoginResult) {
        owner.loginResult = p1
    }
}
