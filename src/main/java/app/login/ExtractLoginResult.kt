/*
 * Drops the Boolean from a result-and-flag pair and returns the login result alone.
 */
package app.login

import app.account.DomainLoginResult

object ExtractLoginResult
    : Function1<Pair<DomainLoginResult, Boolean>, DomainLoginResult> {

    override fun invoke(
        it: Pair<DomainLoginResult, Boolean>
    ): DomainLoginResult {
        return it.first
    }
}
