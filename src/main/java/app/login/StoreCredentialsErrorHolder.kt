/*
 * Stores the given item as the view model's selected account and replaces any previous one.
 */
package app.login

import content.BaseItem

class StoreCredentialsErrorHolder(val viewModel: LoginViewModel) : Function1<BaseItem, Unit> {
    override fun invoke(account: BaseItem) {
        viewModel.uiState.selectedAccount = account
    }
}
