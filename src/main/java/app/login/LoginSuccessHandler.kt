/*
 * Hands each domain login result to the fragment's handleLoginResult.
 */
package app.login

import app.account.DomainLoginResult

internal class LoginSuccessHandler(
    private val owner: LoginFragment,
) : (DomainLoginResult) -> Unit {
    override fun invoke(p1: DomainLoginResult) {
        val f = owner
        f.handleLoginResult(p1)
    }
}
