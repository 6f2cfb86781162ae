/*
 * Used as a morph-end callback: applies the captured result to the fragment, then clears its
 * domain-result pending flag.
 */
package app.login

import app.account.DomainLoginResult

class ReapplyDomainSubmitResult(val fragment: LoginFragment, val result: DomainLoginResult) : Function0<Unit> {
    override fun invoke(): Unit {
        LoginFragment.applyDomainLoginResult(fragment, result)
        fragment.domainResultPending = false
    }
}
