/*
 * Reads the view model's loading flag and ignores its Unit input.
 */
package app.login

class GetLoadingFlow(val viewModel: LoginViewModel) : Function1<Unit, Boolean> {
    override fun invoke(unit: Unit): Boolean = viewModel.isLoading
}
