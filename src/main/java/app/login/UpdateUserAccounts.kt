/*
 * Passes the account list to showUserAccounts with null as its first argument.
 */
package app.login

import content.BaseItem

class UpdateUserAccounts(
    val viewModel: LoginFragment
) : Function1<List<BaseItem>, Unit> {

    override fun invoke(userAccounts: List<BaseItem>) {
        viewModel.showUserAccounts(
            null,
            userAccounts
        )
    }
}
