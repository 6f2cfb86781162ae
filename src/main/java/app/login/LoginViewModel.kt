/*
 * Holds the login screen's state and the tasks that call the session API. Whether the config
 * supports password login picks the initial state, which seeds currentState, presenterState and
 * screenState. The mutable uiState carries the typed login info, the login type and any errors,
 * and the helper functions in this package read it. domainLoginFlow and loginFlow choose the
 * session API call by login type and turn errors into a FailureResult through
 * ErrorToLoginStateMapper; handleLoginResult then acts on the outcome. On clearing,
 * setDomainLocked(false) runs again.
 */
package app.login

import app.account.DomainLoginResult
import app.account.FavoritesStore
import app.account.LoginFailure
import app.account.SessionApi
import android.os.Parcelable
import android.webkit.CookieManager
import com.ixnolor.android.application.R
import app.config.AppConfig
import config.LoginType
import content.BaseItem
import app.factory.AppRoute
import app.factory.ProfileFactory
import java.util.regex.Pattern
import app.learning.NamedItem
import app.learning.UserProfile
import app.core.util.AppLogger
import app.media.Sheet
import app.screen.ScreenActions
import profile.AccountViewModel
import screen.ConfiguredScreen
import screen.ScreenNavigator
import app.task.TaskViewModel
import app.rx.SharedStream
import auth.SsoLoginResult
import java.lang.ref.WeakReference
import login.SsoLoginViewModel

class LoginViewModel(
    crashLog: AppLogger,
    val config: AppConfig,
    val router: ScreenNavigator,
    val deepLinker: ScreenActions,
    val loginUseCase: SessionApi,
    val accountUseCase: FavoritesStore
) : TaskViewModel() {

    /**
     * Logs the screen entry, then registers an SsoTicketRefAssigner that holds only a weak
     * reference to this view model, so the registration does not keep it reachable.
     */
    init {
        crashLog.logWarning("SCREEN: Login")
        // The SSO web view leaves its result under its tag; it is kept for the login screen.
        router.createScreen(SsoLoginViewModel.TAG, SsoTicketRefAssigner(WeakReference(this)))
    }

    /**
     * DomainInputResolver sets this to false after its first call. While it is true, that resolver
     * may prefer the use-case domain over the typed input.
     */
    var firstDomainPending = true

    var isFirstLoad = true

    /**
     * Password login is the start state when the config supports it, otherwise SSO. The three
     * state fields below all begin from this value.
     */
    val initialState: LoginScreenState = if (config.supportsPasswordLogin()) {
        LoginScreenState.PasswordLoginState
    } else {
        LoginScreenState.SsoLoginState
    }

    /**
     * Read by the visibility checks in this package to decide which login form is shown.
     */
    var currentState: LoginScreenState = initialState

    /**
     * Shared form state changed in place. Its loginType decides which session API calls the tasks
     * and setDomainLocked make.
     */
    val uiState = LoginState()
    var domainInfo: UserProfile? = null

    var presenterState: LoginScreenState = initialState

    var screenState: LoginScreenState = initialState

    /**
     * MarkLoginTriggeredAction flips this to true once and reports true only on that flip.
     */
    var loginTriggered = false

    var isLoading = false

    var credentialsChanged = false

    var loginResult: SsoLoginResult? = null


    // Reads the PHPSESSID value from the cookies stored for the given url.
    fun readSessionCookie(url: String): String? {
        if (config.isOffline()) {
            return null
        }

        // Returns null when no cookie string is stored for the url, and an empty string when
        // cookies exist but none match PHPSESSID. For example, "a=1; PHPSESSID=ab12; b=2" gives
        // "ab12", since the group stops at the semicolon.
        return CookieManager.getInstance().getCookie(url)?.let {
            val pattern = Pattern.compile("^.*PHPSESSID=([\\w\\d]*).*$")
            val matcher = pattern.matcher(it)

            if (matcher.find() && matcher.groupCount() > 0 && matcher.group(1) != null) {
                matcher.group(1) ?: ""
            } else {
                ""
            }
        }
    }


    /**
     * On teardown the signing-in flag is reset to false through setDomainLocked.
     */
    override fun onCleared() {
        super.onCleared()
        setDomainLocked(isSigningIn = false)
    }


    /**
     * Typed credentials, with var fields so the form can update them in place. A null branch makes
     * loginFlow send a null branch name.
     */
    data class LoginInfo(
        var domain: String,
        var branch: NamedItem?,
        var username: String,
        var password: String
    )


    /**
     * Carries the string resource id chosen by ForceSignOutMessageMapper.
     */
    data class ForceSignOutNotification(val signOutReasonRes: Int)


    /**
     * Defaults describe an empty form: blank credentials, no branches or accounts, and MOBILE_URL
     * login. forceSignOutError starts empty, which ForceSignOutMessageMapper maps to no
     * notification.
     */
    class LoginState(
        var loginInfo: LoginInfo = LoginInfo("", null, "", ""),
        var branches: List<NamedItem> = listOf(),
        var loginType: LoginType = LoginType.MOBILE_URL,
        var remember: Boolean = false,
        var selectedAccount: BaseItem? = null,
        var loginError: Sheet.SheetState? = null,
        var userAccounts: List<BaseItem> = listOf(),
        var savedState: Parcelable? = null,
        var forceSignOutError: String = ""
    )


    /**
     * States of the login screen. The object cases carry no data, while the SSO-only and
     * credentials-entry cases carry a login error or the domain's profile.
     */
    sealed class LoginScreenState {

        object PasswordLoginState : LoginScreenState()

        object SsoLoginState : LoginScreenState()

        object DomainInput : LoginScreenState()

        object LoggingIn : LoginScreenState()

        data class SsoOnly(val loginError: LoginFailure?) : LoginScreenState()

        data class SsoOnlyWithBranchSelection(val domainInfo: UserProfile?) : LoginScreenState()

        data class CredentialsEntry(val domainInfo: UserProfile?) : LoginScreenState()
    }


    /**
     * Only two outcomes act, both for MOBILE_URL and CUSTOM_WEB. A failure clears the session, and
     * DoneResult replaces the screen with the main tabs in the dashboard container. The domain
     * types and all other results do nothing here.
     */
    fun handleLoginResult(
        result: DomainLoginResult
    ) {
        when (result) {
            is DomainLoginResult.FailureResult -> {
                when (uiState.loginType) {
                    LoginType.MOBILE_URL, LoginType.CUSTOM_WEB -> {
                        loginUseCase.clearSession()
                    }
                    LoginType.MOBILE_DOMAIN, LoginType.MOBILE_DOMAIN_SSO -> {}
                }
            }
            DomainLoginResult.DoneResult -> {
                when (uiState.loginType) {
                    LoginType.MOBILE_URL, LoginType.CUSTOM_WEB -> {
                        router.replace(
                            ConfiguredScreen(AppRoute.MAIN_TABS, ProfileFactory(null), R.id.dashboard_container),
                            ScreenNavigator.Destination.DefaultDestination
                        )
                    }
                    LoginType.MOBILE_DOMAIN, LoginType.MOBILE_DOMAIN_SSO -> {}
                }
            }
            is DomainLoginResult.BranchSetResult -> {}
            is DomainLoginResult.DomainSetResult -> {}
            DomainLoginResult.IdleResult -> {}
        }
    }


    // Passes the signing-in flag to the login use case for every login type but the first one.
    fun setDomainLocked(isSigningIn: Boolean) {
        when (uiState.loginType) {
            LoginType.MOBILE_URL -> {}
            LoginType.CUSTOM_WEB, LoginType.MOBILE_DOMAIN, LoginType.MOBILE_DOMAIN_SSO -> {
                loginUseCase.setOffline(isSigningIn)
            }
        }
    }


    /**
     * Task taking a domain string. URL and custom-web types load the branch for it, and
     * MOBILE_DOMAIN_SSO selects that domain. MOBILE_DOMAIN ignores the argument and connects with
     * the domain and branch already in uiState.loginInfo.
     */
    val domainLoginFlow: TaskViewModel.Task<String, DomainLoginResult> = createTask { domain: String ->
        when (uiState.loginType) {
            LoginType.MOBILE_URL, LoginType.CUSTOM_WEB -> {
                loginUseCase.loadBranch(domain)
            }

            LoginType.MOBILE_DOMAIN -> {
                val loginInfo = uiState.loginInfo
                loginUseCase.connectBranch(loginInfo.domain, loginInfo.branch).map { it.domainSetResult }
            }

            LoginType.MOBILE_DOMAIN_SSO -> {
                loginUseCase.selectDomain(domain)
            }
        }.onErrorResumeNext { (ErrorToLoginStateMapper(it) as SharedStream<*, DomainLoginResult>).toObservable() }
    }


    /**
     * Every successful path is mapped to DoneResult, so subscribers never see the sign-in payload
     * itself; a failure (or an error) comes through as a FailureResult.
     */
    val loginFlow: TaskViewModel.Task<LoginInfo, DomainLoginResult> = createTask { loginInfo: LoginInfo ->
        when (uiState.loginType) {
            LoginType.MOBILE_URL, LoginType.CUSTOM_WEB -> {
                loginUseCase.signInWith(loginInfo.username, loginInfo.password)
            }

            LoginType.MOBILE_DOMAIN, LoginType.MOBILE_DOMAIN_SSO -> {
                loginUseCase.registerAccount(
                        loginInfo.domain,
                        loginInfo.branch?.getLabel() ?: loginInfo.branch?.getName(),
                        loginInfo.username,
                        loginInfo.password
                    ).map { it.loginResult ?: it.domainSetResult }
            }
        }.map { if (it is DomainLoginResult.FailureResult) it else DomainLoginResult.DoneResult }
            .onErrorResumeNext { (ErrorToLoginStateMapper(it) as SharedStream<*, DomainLoginResult>).toObservable() }
    }


    /**
     * Calls saveBookmark for the chosen account and pairs that account with the outcome.
     * loginResult is used first, and domainSetResult when that is null.
     */
    val accountsFlow: TaskViewModel.Task<BaseItem, AccountViewModel.AccountState> = createTask { userAccount: BaseItem ->
        loginUseCase.saveBookmark(userAccount).map { AccountViewModel.AccountState(userAccount, it.loginResult ?: it.domainSetResult) }
    }
}
