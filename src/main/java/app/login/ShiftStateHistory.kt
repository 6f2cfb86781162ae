package app.login

import app.login.LoginViewModel.LoginScreenState

/**
 * Keeps one step of history.
 */
class ShiftStateHistory(
    val viewModel: LoginViewModel
) : Function1<LoginScreenState, Unit> {

    override fun invoke(
        it: LoginScreenState
    ) {

        // presenterState must be written before currentState is overwritten, or both would hold the
        // new state.
        viewModel.presenterState =
            viewModel.currentState

        viewModel.currentState =
            it
    }
}
