package app.profile2

import app.badges.UserAccountAdapter

class UserAccountsAdapterFactory(private val outer: SwitchAccountSheet) : () -> UserAccountAdapter {
    override fun invoke(): UserAccountAdapter {
        return UserAccountAdapter(
            accounts = outer.accounts.toMutableList(),
            accountClickListener = UserAccountClickHandler(outer),
            disableSelectionColor = outer.disableActiveState,
            lightTheme = outer.lightTheme)
    }
}
