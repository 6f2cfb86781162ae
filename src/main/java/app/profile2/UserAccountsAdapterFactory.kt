/*
 * Builds the account adapter from a new mutable list of the sheet's accounts, sends clicks to the
 * sheet and passes along its theme and active-state flags.
 */
package app.profile2

import app.badges.UserAccountAdapter

class UserAccountsAdapterFactory(private val outer: SwitchAccountSheet) : () -> UserAccountAdapter {
    override fun invoke(): UserAccountAdapter {
        return UserAccountAdapter(
            accounts = outer.accounts.toMutableList(),
            onAccountClick = UserAccountClickHandler(outer),
            disableActiveState = outer.disableActiveState,
            lightTheme = outer.lightTheme)
    }
}
