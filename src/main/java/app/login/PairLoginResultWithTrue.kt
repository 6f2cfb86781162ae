/*
 * Combines a Unit trigger with a login result into a pair flagged true, which makes
 * SubmitDecisionMapper return true for every result except IdleResult.
 */
package app.login

import app.account.DomainLoginResult

object PairLoginResultWithTrue
    : Function2<Unit, DomainLoginResult, Pair<DomainLoginResult, Boolean>> {

    override fun invoke(
        nothing: Unit,
        loginResult: DomainLoginResult
    ): Pair<DomainLoginResult, Boolean> {
        return Pair(
            loginResult,
            true
        )
    }
}
