/*
 * Returns true when the login info's domain is non-empty; the username is not checked.
 */
package app.login

object UsernameNotEmptyPredicate : (LoginViewModel.LoginInfo) -> Boolean {
    override fun invoke(it: LoginViewModel.LoginInfo): Boolean = it.domain.isNotEmpty()
}
