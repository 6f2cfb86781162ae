/*
 * Ignores its input and returns the view model state's account list.
 */
package app.profile2


class UserAccountsGetter(private val outer: ProfileViewModel) : (Unit) -> Any? {
    override fun invoke(it: Unit): Any? {
        return outer.state.accounts
    }
}
