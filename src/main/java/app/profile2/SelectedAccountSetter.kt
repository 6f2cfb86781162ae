/*
 * Stores the given account as the selected account in the view model state.
 */
package app.profile2

import content.BaseItem

class SelectedAccountSetter(private val outer: ProfileViewModel) : (BaseItem) -> Unit {
    override fun invoke(userAccount: BaseItem) {
        outer.state.selectedAccount = userAccount
    }
}
