package app.login

/**
 * Copies the three constructor values into the UI state in one call. accountId goes to
 * loginInfo.domain and serverUrl goes to forceSignOutError.
 */
class ApplySelectedAccount(
    val viewModel: LoginFragment,
    val stepCode: Int,
    val accountId: String,
    val serverUrl: String
) : Function0<Unit> {

    override fun invoke() {
        viewModel.viewModel.obtainUiState().loginType = stepCode
        viewModel.viewModel.obtainUiState().loginInfo.domain = accountId
        viewModel.viewModel.obtainUiState().forceSignOutError = serverUrl
    }
}
