package app.login

class ResetDomainAfterStateChange(val viewModel: LoginViewModel) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit): Unit {
        when (viewModel.uiState.loginMode) {
            // Only modes 1 and 2 clear the domain; loading always ends.
            1, 2 -> viewModel.domainInput.setDomain("")
            else -> {
            }
        }
        viewModel.isLoading = false
    }
}
