/*
 * Maps a domain login result to the login screen state that should follow and updates view model
 * state along the way. Failures are handled by login type: URL and custom-web logins clear the
 * typed domain and may fall back to SSO-only, while domain logins forward general and server
 * failures to handleLoginResult. Domain and branch results choose between credentials entry and
 * SSO screens from the domain info's settings. When no case picks a screen, the current screen
 * state is returned unchanged.
 */
package app.login

import config.LoginType
import app.account.DomainLoginResult
import app.account.LoginFailure
import app.login.LoginViewModel.LoginScreenState

class DomainSubmitResultHandler(val viewModel: LoginViewModel) : Function1<DomainLoginResult, LoginScreenState> {
    override fun invoke(domainSubmitResult: DomainLoginResult): LoginScreenState {
        val g: DomainLoginResult = domainSubmitResult
        // Stays null unless a case chooses a screen, which makes the method return the current
        // screen state.
        var newScreen: LoginScreenState? = null
        when (g) {
            is DomainLoginResult.FailureResult -> {
                when (viewModel.uiState.loginType) {
                    LoginType.MOBILE_URL, LoginType.CUSTOM_WEB -> {
                        viewModel.uiState.loginInfo.domain = ""
                        // Only an unknown failure runs the deep-link clear action, which receives
                        // the whole failure result.
                        if (g.failure == LoginFailure.UnknownFailure) {
                            DeepLinkClearAction(viewModel).invoke(g)
                        }
                        // In a single-domain config no SSO-only screen is chosen, so the screen
                        // stays as it was.
                        if (!viewModel.config.isSingleDomain()) {
                            newScreen = LoginScreenState.SsoOnly(g.failure)
                        }
                    }
                    LoginType.MOBILE_DOMAIN -> {
                        val a1 = g.failure
                        // Connection, SSO and invalid failures take no action. Unknown failures
                        // refresh the deep linker. General and server failures go to
                        // handleLoginResult.
                        if (a1 is LoginFailure.NoConnectionFailure || a1 is LoginFailure.SsoFailure || a1 is LoginFailure.InvalidFailure) {
                        } else if (a1 is LoginFailure.UnknownFailure) {
                            viewModel.deepLinker.onRefresh()
                        } else if (a1 is LoginFailure.GeneralFailure || a1 is LoginFailure.ServerFailure) {
                            viewModel.handleLoginResult(g)
                        }
                    }
                    LoginType.MOBILE_DOMAIN_SSO -> {
                        val a1 = g.failure
                        // Unlike the plain domain type, an unknown failure here takes no action,
                        // so the deep linker is not refreshed.
                        if (a1 is LoginFailure.NoConnectionFailure || a1 is LoginFailure.SsoFailure || a1 is LoginFailure.InvalidFailure || a1 is LoginFailure.UnknownFailure) {
                        } else if (a1 is LoginFailure.GeneralFailure || a1 is LoginFailure.ServerFailure) {
                            viewModel.handleLoginResult(g)
                        }
                    }
                    else -> {}
                }
            }
            is DomainLoginResult.DomainSetResult -> {
                val a1 = g.domainInfo
                // SSO screens are used only when settings exist and report enabled. A null domain
                // info or disabled settings lead to credentials entry, with the possibly null info
                // passed through.
                if (a1 != null && a1.getSettings()?.isEnabled() == true) {
                    val items = a1.getItems()
                    // Branch selection needs a non-empty item list and a title that is non-null
                    // and empty. Items present with a non-empty title or a null title give
                    // SsoOnly(null).
                    newScreen = if (!items.isNullOrEmpty() && a1.getTitle()?.isEmpty() == true) {
                        LoginScreenState.SsoOnlyWithBranchSelection(a1)
                    } else {
                        LoginScreenState.SsoOnly(null)
                    }
                } else {
                    newScreen = LoginScreenState.CredentialsEntry(a1)
                }
            }
            is DomainLoginResult.BranchSetResult -> {
                val a1 = g.domainInfo
                if (a1 != null && a1.getSettings()?.isEnabled() == true) {
                    val items = a1.getItems()
                    // Unlike a domain result, no title check is made: any item gives branch
                    // selection, and an empty or null list gives credentials entry even with SSO
                    // enabled.
                    newScreen = if (items.isNullOrEmpty()) LoginScreenState.CredentialsEntry(a1) else LoginScreenState.SsoOnlyWithBranchSelection(a1)
                } else {
                    newScreen = LoginScreenState.CredentialsEntry(a1)
                }
            }
            // Done and idle results are forwarded only for the plain domain login type and never
            // change the screen.
            DomainLoginResult.DoneResult -> {
                when (viewModel.uiState.loginType) {
                    LoginType.MOBILE_DOMAIN -> viewModel.handleLoginResult(DomainLoginResult.DoneResult)
                    else -> {}
                }
            }
            DomainLoginResult.IdleResult -> {
                when (viewModel.uiState.loginType) {
                    LoginType.MOBILE_DOMAIN -> viewModel.handleLoginResult(DomainLoginResult.IdleResult)
                    else -> {}
                }
            }
        }
        return newScreen ?: viewModel.screenState
    }
}
