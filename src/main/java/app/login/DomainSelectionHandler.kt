/*
 * Ignores its argument and returns the domain currently held in the view model's login info.
 */
package app.login

class DomainSelectionHandler(
    val viewModel: LoginViewModel
) : Function1<String, String?> {

    override fun invoke(it: String): String? {
        return viewModel.uiState.loginInfo.domain
    }
}
