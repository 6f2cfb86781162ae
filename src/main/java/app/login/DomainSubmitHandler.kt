/*
 * Turns a domain-submit result into the SSO login stream. It stores the domain info on the view
 * model, then checks the settings, the provider and the integration URL, in that order. Each
 * failed check returns a one-item stream holding its own SsoLoginResult.Failure. Only when all
 * three pass does it open the SSO web view and return the shared loginFlow given at construction,
 * so later results come from that flow.
 */
package app.login

import android.webkit.URLUtil
import app.factory.AppRoute
import app.factory.StringScreenFactory
import app.learning.AuthProvider
import app.rx.SharedStream
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import app.sharing.CreateOnceFirstSubscriber
import auth.LoginError
import auth.SsoLoginResult
import app.account.DomainLoginResult
import screen.BaseScreen

class DomainSubmitHandler(
    val viewModel: LoginViewModel,
    val loginFlow: SharedStream<CreateOnceFirstSubscriber, SsoLoginResult>
) : Function1<DomainLoginResult, SharedStream<CreateOnceFirstSubscriber, SsoLoginResult>> {

    override fun invoke(
        domainSubmitResult: DomainLoginResult
    ): SharedStream<CreateOnceFirstSubscriber, SsoLoginResult> {

        // Only DomainSetResult and BranchSetResult carry domain info; any other result becomes
        // null and ends in the unknown-error failure below.
        val domainInfo = when (domainSubmitResult) {

            is DomainLoginResult.DomainSetResult -> {
                domainSubmitResult.domainInfo
            }
            is DomainLoginResult.BranchSetResult -> {
                domainSubmitResult.domainInfo
            }
            else -> {
                null
            }
        }

        // LoginResultMapper later reads this for the session-cookie key, so it is stored even when
        // null.
        viewModel.domainInfo = domainInfo

        return when {
            domainInfo?.getSettings() == null -> {

                val failure =
                    SsoLoginResult.Failure(
                        LoginError.unknown
                    )
                SharedStream(ObservableJust(failure), CreateOnceFirstSubscriber)
            }
            else -> {

                val provider: AuthProvider? = domainInfo.getSettings()?.getProvider()
                when {
                    // A provider of NONE is handled the same as a missing one.
                    provider == null || provider === AuthProvider.NONE -> {

                        val failure =
                            SsoLoginResult.Failure(
                                LoginError.com_ixnolor_android_unknown_integration_type
                            )
                        SharedStream(ObservableJust(failure), CreateOnceFirstSubscriber)
                    }
                    else -> {

                        val url: String? =
                            domainInfo.getSettings()?.getKey()

                        when {
                            // The settings key serves as the SSO URL; a null key or one URLUtil
                            // rejects, such as a value with no scheme, gives the
                            // no-integration-URL failure.
                            url != null && URLUtil.isValidUrl(url) -> {

                                viewModel.router.show(
                                    BaseScreen(
                                        AppRoute.SSO_WEBVIEW,
                                        StringScreenFactory(url)
                                    )
                                )
                                viewModel.deepLinker.onLoad()

                                // The stream passed in at construction is returned unchanged, so
                                // the caller's results now come from that shared flow rather than
                                // from a value built here.
                                loginFlow
                            }
                            else -> {
                                val failure =
                                    SsoLoginResult.Failure(
                                        LoginError.com_ixnolor_android_no_integration_url
                                    )
                                SharedStream(ObservableJust(failure), CreateOnceFirstSubscriber)
                            }
                        }
                    }
                }
            }
        }
    }
}
