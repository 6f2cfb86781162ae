/*
 * On a force-sign-out notification, sets forceSignOutError in the UI state to an empty string.
 */
package app.login

import app.login.LoginViewModel.ForceSignOutNotification

class ResetUrlAction(
    val viewModel: LoginViewModel
) : Function1<ForceSignOutNotification, Unit> {

    override fun invoke(
        it: ForceSignOutNotification
    ) {
        viewModel.uiState.forceSignOutError = ""
    }
}
