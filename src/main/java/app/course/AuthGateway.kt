package app.course

import app.account.Outcome
import app.account.DomainLoginResult
import app.account.DomainLoginResult.BranchSetResult
import app.account.DomainLoginResult.DomainSetResult
import app.account.DomainLoginResult.DoneResult
import app.account.DomainLoginResult.FailureResult
import app.account.DomainLoginResult.IdleResult
import app.account.LoginFailure
import app.account.SessionApi
import app.account.SwitchAccountResult
import app.bundle.AccountMapper
import app.bundle.ProfileMapper
import app.bundle.ResultMapper2
import app.bundle.StateBundleRestorer
import app.core.util.AppLogger
import app.storage.AccountStore
import app.storage.UserCredentials
import server.DomainManager
import app.lambdas.CapturingActionLambda
import app.lambdas.CapturingCallbackLambda
import app.lambdas.CapturingCleanupLambda
import app.lambdas.CapturingErrorLambda
import app.lambdas.CapturingLambda
import app.learning.NamedItem
import app.login.LoginResultTransform
import content.Course
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import app.repository.UsersRepository
import session.SignOutReason
import app.sync.SyncStateRestorer
import app.transforms.CapturingTransform
import app.unit.MediaController
import app.unit.UnitPlayer
import content.BaseItem
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Gateway over session, domain and credential state. Each domain or branch switch first takes a
 * DomainCredentialsSnapshot, then hands it to the steps that follow.
 */
class AuthGateway(
    val userSession: UnitPlayer,
    val userCredentials: UserCredentials,
    val domainManager: DomainManager,
    val usersRepository: UsersRepository,
    val userAccountStore: AccountStore,
    val contentAndProgressSynchronizer: MediaController,
    val crashLog: AppLogger,
) : SessionApi {

    // Subject seeded with the current domain on first access
    private val _domain by lazy { BehaviorSubject.createDefault(domainManager.getDomain()) }

    /**
     * Read only by checkLogin. While null or blank, checkLogin returns an UnknownFailure result
     * and leaves the domain manager untouched.
     */
    var pendingDomain: String? = null

    /**
     * Done, domain-set and branch-set count as authenticated; failure and idle do not. The when is
     * used as a value, so it must stay exhaustive, and a new result type has to be sorted here.
     */
    fun isAuthenticated(domainLoginResult: DomainLoginResult): Boolean {
        return when (domainLoginResult) {
            DoneResult, is DomainSetResult, is BranchSetResult -> true
            is FailureResult, is IdleResult -> false
        }
    }

    override fun clearSession() = domainManager.reset()

    /**
     * Shared flow for createAccount, registerAccount and connectBranch: switch the domain, run
     * loginMethod, then the restore and completion steps.
     */
    fun loginWithDomain(
        userDomain: String,
        branchName: String?,
        loginMethod: () -> Observable<DomainLoginResult>
    ): Observable<SwitchAccountResult> {

        // The earlier fullscreen flag is saved before being forced on. It is passed to the error
        // handler, the restore step and the completion step.
        val prevOffline = contentAndProgressSynchronizer.isFullscreen()
        contentAndProgressSynchronizer.setFullscreen(true)

        // Taken before reset() so it holds the domain, branch and username that were in effect
        // before the switch.
        val credentialsSnapshot = DomainCredentialsSnapshot(
            domainManager,
            userCredentials
        )

        domainManager.reset()
        val domainResult: Observable<DomainLoginResult> =
            domainManager.switchDomain(userDomain).map(ProfileMapper.DOMAIN_RESULT)
        // The same snapshot and saved flag reach every step of the chain, so each step sees the
        // state from before the switch.
        return domainResult
            .doOnError(DomainSwitchErrorHandler(credentialsSnapshot, this, prevOffline))
            .flatMap(DomainSwitchLoginStep(this, credentialsSnapshot, branchName, loginMethod), false, Int.MAX_VALUE)
            .h(SyncStateRestorer(credentialsSnapshot, this, prevOffline))
            .doOnComplete(DomainSwitchCompletion(prevOffline, this))
    }

    /**
     * Same snapshot-then-reset order as loginWithDomain, but with no login step and no fullscreen
     * change.
     */
    override fun selectDomain(domain: String): Observable<DomainLoginResult> {
        val domainCredentialsSnapshot = DomainCredentialsSnapshot(domainManager, userCredentials)
        domainManager.reset()
        val domainResult: Observable<DomainLoginResult> =
            domainManager.switchDomain(domain).map(ProfileMapper.DOMAIN_RESULT)
        val restoring = domainResult
            .doOnError(CapturingLambda(domainCredentialsSnapshot, this, 8))
            .h(CapturingActionLambda(domainCredentialsSnapshot, this, 10))
        return restoring.map(LoginResultTransform(domainCredentialsSnapshot, this, domain))
    }

    override fun resetSession() {
        userSession.setDisplayMode(displayMode = SignOutReason.TermsOfServiceRejected)
    }

    override fun getProfile(): Observable<Course> {
        return usersRepository.getUserProfile().map(StateBundleRestorer.USER_PROFILE)
    }

    override fun getAccountSettings(): Observable<TermsAcceptanceResponse> {
        return usersRepository.getAccountSettings().map(ResultMapper2.ACCOUNT_SETTINGS)
    }

    override fun signInWith(
        username: String,
        password: String
    ): Observable<DomainLoginResult> {
        // Unlike registerAccount, this does not switch domain and passes false as the third
        // argument.
        return userSession.loadUnit(username, password, false)
    }

    override fun getToken(): Observable<String> {
        val domainStream = _domain.toFlowable(BackpressureStrategy.LATEST)
        return Observable.fromPublisher<String>(domainStream)

    }

    /**
     * pendingDomain is read once into a local, so the blank check and setDomainUrl use the same
     * value.
     */
    override fun checkLogin(token: String?): Observable<DomainLoginResult> {
        val pending = pendingDomain
        if (pending.isNullOrBlank()) return Observable.just<DomainLoginResult>(
            FailureResult(
                LoginFailure.UnknownFailure
            )
        )
        // Taken before setDomainUrl(pending) overwrites the current domain.
        val snapshot = DomainCredentialsSnapshot(domainManager, userCredentials)
        domainManager.setDomainUrl(pending)
        val branchResult: Observable<DomainLoginResult> =
            domainManager.switchBranch(token).map(ResultMapper2.LOGIN_RESULT)
        val restoring = branchResult
            .doOnError(CapturingErrorLambda(snapshot, this, 5))
            .h(CapturingCleanupLambda(snapshot, this, 7))
        return restoring.map(CapturingTransform(snapshot, this, 5))
    }

    override fun createAccount(
        fullDomainUrl: String,
        domainName: String?,
        tokenAndUsername: String,
        password: String?
    ): Observable<SwitchAccountResult> {
        // The token sign-in passes true as the third argument here, while linkAccount passes
        // false.
        return loginWithDomain(
            userDomain = fullDomainUrl,
            branchName = domainName,
            loginMethod = {
                userSession.preloadUnit(
                    tokenAndUsername,
                    password,
                    true
                )
            }
        )
    }

    override fun linkAccount(tokenAndUsername: String, password: String?): Observable<DomainLoginResult> {
        return userSession.preloadUnit(tokenAndUsername, password, false)
    }

    override fun loadBranch(domain: String): Observable<DomainLoginResult> {
        return domainManager.switchDomain(domain).map(ProfileMapper.DOMAIN_RESULT)
    }

    override fun setOffline(switched: Boolean) {
        contentAndProgressSynchronizer.setFullscreen(switched)
    }

    override fun requestDomain(domain: String?): Observable<DomainLoginResult> {
        return domainManager.switchBranch(domain).map(ResultMapper2.LOGIN_RESULT)
    }

    override fun connectBranch(fullBranchAndDomainUrl: String, namedItem: NamedItem?): Observable<SwitchAccountResult> {
        // branchName prefers the item's title and falls back to its name. It is null when
        // namedItem is null.
        return loginWithDomain(
            userDomain = fullBranchAndDomainUrl,
            branchName = namedItem?.getTitle() ?: namedItem?.getName(),
            loginMethod = { userSession.setLoading(true) }
        )
    }

    override fun checkAccount(accountAlias: String?): Observable<Outcome> {
        return usersRepository.getAccount(accountAlias).map(AccountMapper.ACCOUNT_CHECK)
    }

    override fun registerAccount(
        fullDomainUrl: String,
        domainName: String?,
        username: String,
        password: String
    ): Observable<SwitchAccountResult> {
        return loginWithDomain(
            userDomain = fullDomainUrl,
            branchName = domainName,
            loginMethod = {
                userSession.loadUnit(
                    username,
                    password,
                    true
                )
            }
        )
    }

    override fun saveBookmark(b: BaseItem): Observable<SwitchAccountResult> {
        return userAccountStore.setActiveAccount(b)
            .flatMap(CapturingCallbackLambda(this, b, 10), false, Int.MAX_VALUE)
    }

    /**
     * Value equality: two SsoLogin are equal when tokenAndUsername matches, and two
     * UsernamePasswordLogin need both fields equal.
     */
    sealed class LoginMethod {
        object Anonymous : LoginMethod()
        class SsoLogin(val tokenAndUsername: String) : LoginMethod() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SsoLogin) return false

                if (tokenAndUsername != other.tokenAndUsername) return false

                return true
            }

            override fun hashCode(): Int {
                return tokenAndUsername.hashCode()
            }

            override fun toString(): String {
                return "SSO(tokenAndUsername=$tokenAndUsername)"
            }

        }
        class UsernamePasswordLogin(val username: String, val password: String) : LoginMethod() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UsernamePasswordLogin) return false

                if (username != other.username) return false
                if (password != other.password) return false

                return true
            }

            override fun hashCode(): Int {
                var result = username.hashCode()
                // Uses the usual 31-multiplier combine, so it agrees with equals over username and
                // password.
                result = 31 * result + password.hashCode()
                return result
            }

            override fun toString(): String {
                return "UsernameAndPassword(username=$username, password=$password)"
            }


        }
    }

    // Domain, branch and username as they were before a switch, so they can be put back
    class DomainCredentialsSnapshot(
        domainManager: DomainManager,
        userCredentials: UserCredentials
    ) {
        val domainUrl: String = domainManager.getDomainUrl()
        val branchUrl: String = domainManager.getBranchUrl()
        val username: String? = userCredentials.username

        /**
         * Empty URLs and a null username are skipped. A value that was empty before the switch
         * therefore leaves whatever the switch set.
         */
        fun restore(domainManager: DomainManager, userCredentials: UserCredentials) {
            if (domainUrl.isNotEmpty()) domainManager.setDomainUrl(domainUrl)
            if (branchUrl.isNotEmpty()) domainManager.setBranchUrl(branchUrl)
            username?.let { userCredentials.username = it }
        }
    }
}
