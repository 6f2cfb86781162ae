/*
 * Shows the delete-account dialog for the given accounts, passing null as the first argument.
 */
package app.profile2


class UserAccountsUpdater(private val outer: ProfileFragment) : (List<*>) -> Unit {
    override fun invoke(accounts: List<*>) {
        outer.showDeleteAccountDialog(null, accounts)
    }
}
