package app.login

import app.login.LoginViewModel.LoginScreenState

class ResetErrorStateAction(val viewModel: LoginViewModel) : Function1<Unit, LoginScreenState> {
    override fun invoke(unit: Unit): LoginScreenState {
        val z = viewModel.previousScreenState
        // A previous Failure comes back without its error; any other state is returned as is.
        return if (z is LoginScreenState.Failure) LoginScreenState.Failure(null) else z
    }
}
