/*
 * Turns an SSO result into a stream of domain login results. On success the login type picks the
 * use-case call: URL and custom-web logins link the account, domain logins create one, and both
 * pass a session cookie read with the settings key stored by DomainSubmitHandler. Errors from
 * either call become a FailureResult through ThrowableToFailure.
 */
package app.login

import app.rx.SharedStream
import app.rx.observableWithFallbackSource
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import app.sharing.CreateOnceFirstSubscriber
import auth.SsoLoginResult
import app.account.LoginFailure
import app.account.DomainLoginResult
import config.LoginType

class LoginResultMapper(
    val viewModel: LoginViewModel
) : Function1<SsoLoginResult, SharedStream<CreateOnceFirstSubscriber, DomainLoginResult>> {

    override fun invoke(
        loginSSOResult: SsoLoginResult
    ): SharedStream<CreateOnceFirstSubscriber, DomainLoginResult> {
        return when (loginSSOResult) {

            is SsoLoginResult.Success -> {

                // Any login type other than the four below throws NoWhenBranchMatchedException, so
                // one of them must be set before a success arrives.
                val loginContext = viewModel.uiState.loginType
                when (loginContext) {

                    LoginType.MOBILE_URL,
                    LoginType.CUSTOM_WEB -> {

                        // With no domain info or no key, an empty string is passed as the cookie
                        // key.
                        viewModel.loginUseCase.linkAccount(
                                loginSSOResult.usernameAndToken,
                                viewModel.readSessionCookie(
                                    viewModel.domainInfo?.getSettings()?.getKey() ?: ""
                                )
                            ).observableWithFallbackSource(ThrowableToFailure)
                    }
                    LoginType.MOBILE_DOMAIN,
                    LoginType.MOBILE_DOMAIN_SSO -> {

                        val selectedAccount = viewModel.uiState
                            .loginInfo

                        // The branch label is preferred; if it is null the branch name is used,
                        // and if there is no branch, null is passed.
                        viewModel.loginUseCase.createAccount(
                                selectedAccount.domain,
                                selectedAccount.branch?.getLabel()
                                    ?: viewModel.uiState.loginInfo.branch?.getName(),
                                loginSSOResult.usernameAndToken,
                                viewModel.readSessionCookie(
                                    viewModel.domainInfo?.getSettings()?.getKey() ?: ""
                                )
                            )
                                .map { it.domainSetResult }.observableWithFallbackSource(ThrowableToFailure)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is SsoLoginResult.Failure -> {

                // A failure needs no use-case call; its SSO error is wrapped as
                // LoginFailure.SsoFailure in a one-item stream.
                SharedStream(
                    ObservableJust(
                        DomainLoginResult.FailureResult(
                            LoginFailure.SsoFailure(
                                loginSSOResult.error
                            )
                        )
                    ),
                    CreateOnceFirstSubscriber
                )
            }
        }
    }
}
