/*
 * Sets logoutPending in the view model state when a switch login ends with DoneResult; any other
 * result leaves it unchanged.
 */
package app.profile2

import app.account.DomainLoginResult.DoneResult

class SwitchResultTracker(private val outer: ProfileViewModel) : (ProfileViewModel.SwitchAccountLoginResultWithAccount) -> Unit {
    override fun invoke(it: ProfileViewModel.SwitchAccountLoginResultWithAccount) {
        when (it.result) {
            is DoneResult -> {
                outer.state.logoutPending = true
            }
            else -> {}
        }
    }
}
