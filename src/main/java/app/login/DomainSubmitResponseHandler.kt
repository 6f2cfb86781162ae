/*
 * Sends a domain login result to the fragment. A done result is applied at once. Any other result
 * first morphs the domain submit button to its current state and is applied when the morph ends,
 * through a callback that also clears the fragment's domain-result pending flag.
 */
package app.login

import app.account.DomainLoginResult

class DomainSubmitResponseHandler(val fragment: LoginFragment) : Function1<DomainLoginResult, Unit> {
    override fun invoke(res: DomainLoginResult): Unit {
        val g: DomainLoginResult = res
        if (g == DomainLoginResult.DoneResult) {
            LoginFragment.applyDomainLoginResult(fragment, g)
        } else {
            fragment.binding.buttonDomainSubmit.morphTo(fragment.domainButtonState, onEnd = ReapplyDomainSubmitResult(fragment, g))
        }
    }
}
