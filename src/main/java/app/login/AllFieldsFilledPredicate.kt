/*
 * Returns true only when the login info's domain, username and password are all non-empty.
 */
package app.login

object AllFieldsFilledPredicate : (LoginViewModel.LoginInfo) -> Boolean {
    override fun invoke(it: LoginViewModel.LoginInfo): Boolean {
        return it.domain.isNotEmpty() && it.username.isNotEmpty() && it.password.isNotEmpty()
    }
}
