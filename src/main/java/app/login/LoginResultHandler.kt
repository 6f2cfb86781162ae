/*
 * Passes every domain login result straight to the fragment's static apply method, with no button
 * morph or pending-flag handling.
 */
package app.login

import app.account.DomainLoginResult

class LoginResultHandler(val fragment: LoginFragment) : Function1<DomainLoginResult, Unit> {
    override fun invoke(loginResult: DomainLoginResult): Unit {
        val g: DomainLoginResult = loginResult
        LoginFragment.applyDomainLoginResult(fragment, g)
    }
}
