/*
 * Applies a stored domain login result to the fragment, then clears its pending login-result flag,
 * in that order.
 */
package app.login

import app.account.DomainLoginResult

class ClearDomainSubmitFlag(val fragment: LoginFragment, val result: DomainLoginResult) : Function0<Unit> {
    override fun invoke(): Unit {
        LoginFragment.applyDomainLoginResult(fragment, result)
        fragment.loginResultPending = false
    }
}
