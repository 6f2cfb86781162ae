/*
 * Stores the given account list in the view model state.
 */
package app.profile2

import content.BaseItem

class UserAccountsListSetter(private val outer: ProfileViewModel) : (List<BaseItem?>) -> Unit {
    override fun invoke(accounts: List<BaseItem?>) {
        outer.state.accounts = accounts
    }
}
