package app.login

import app.login.LoginViewModel.LoginScreenState

class LoadingVisibilityCheck(val viewModel: LoginViewModel) : Function1<Unit, Boolean> {
    override fun invoke(it: Unit): Boolean {
        // Only a credentials form reached from outside the domain input stays on this screen.
        val navigateBack = when (viewModel.uiState.loginMode) {
            1, 2, 4 -> !(viewModel.previousScreenState is LoginScreenState.Credentials && viewModel.screenState !is LoginScreenState.DomainInput)
            3 -> true
            else -> throw NoWhenBranchMatchedException()
        }
        // Returns false after routing away, and in mode 3 after also dismissing the deep link;
        // true keeps the user on this screen.
        if (navigateBack) {
            viewModel.screenRouter.show()
            if (viewModel.uiState.loginMode == 3) {
                viewModel.deepLinker.dismiss()
            }
            return false
        }
        return true
    }
}
