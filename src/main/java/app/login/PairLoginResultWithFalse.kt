/*
 * Pairs a login result with false, so in SubmitDecisionMapper only the result's own content
 * decides.
 */
package app.login

import app.account.DomainLoginResult

object PairLoginResultWithFalse
    : Function1<DomainLoginResult, Pair<DomainLoginResult, Boolean>> {

    override fun invoke(
        it: DomainLoginResult
    ): Pair<DomainLoginResult, Boolean> {
        return Pair(
            it,
            false
        )
    }
}
