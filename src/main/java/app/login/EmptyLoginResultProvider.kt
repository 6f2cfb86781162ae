/*
 * Ignores its input and always yields the idle login result. One shared instance is kept in the
 * companion.
 */
package app.login

import app.account.DomainLoginResult

class EmptyLoginResultProvider : Function1<Unit, DomainLoginResult> {
    override fun invoke(unit: Unit) = DomainLoginResult.IdleResult

    companion object {
        val instance = EmptyLoginResultProvider()
    }
}
