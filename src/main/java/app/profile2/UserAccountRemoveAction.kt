/*
 * Removes the account at the given adapter position through the sheet; an out-of-range position is
 * ignored.
 */
package app.profile2

class UserAccountRemoveAction(private val presenter: SwitchAccountSheet) : (Int) -> Unit {
    override fun invoke(position: Int) {
        presenter.getAccountAdapter().accounts.getOrNull(position)
            ?.let { presenter.onAccountRemoved(it) }
    }
}
