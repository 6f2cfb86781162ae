/*
 * Clears the selected account when an error arrives, ignoring the throwable.
 */
package app.profile2


class SwitchErrorClearer(private val outer: ProfileViewModel) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        outer.state.selectedAccount = null
    }
}
