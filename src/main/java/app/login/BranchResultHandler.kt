package app.login

import app.rx.observableWithFallbackSource

internal class BranchResultHandler(
    private val owner: LoginViewModel,
) : (ContentSource<*>) -> Any? {

    override fun invoke(p1: ContentSource<*>): Any? {
        val info = owner.uiState.info
        val branch = p1.value as NamedItem?
        info.branch = branch
        // Label first, then name. A null value, or null label and name, gives an empty string.
        val branchUrl = branch?.getLabel() ?: (p1.value as NamedItem?)?.getName().orEmpty()
        val result = when (owner.uiState.styleCode) {
            StyleCodes.Data, StyleCodes.Login -> owner.loginUseCase.loginToBranch(branchUrl)
            StyleCodes.BackendEnabledData, StyleCodes.Unknown -> owner.loginUseCase.loginToBranchAlt(branchUrl)
        }
        // Errors from either login call become an empty stream.
        return result.observableWithFallbackSource(ErrorToFailureMapper)
    }
}
