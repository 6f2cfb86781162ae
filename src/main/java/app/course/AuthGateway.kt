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
import app.domain.DomainResult
import app.domain.RequestStatus
import app.core.util.AppLogger
import app.storage.AccountStore
import app.storage.UserCredentials
import server.DomainManager
import app.learning.NamedItem
import app.learning.UserProfile
import content.Course
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import app.repository.UsersRepository
import session.SignOutReason
import app.unit.MediaController
import app.unit.UnitPlayer
import com.ixnolor.android.core.platform.data.entities.generated.user.UserAccountJson
import content.BaseItem
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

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
     * Read only by checkLogin. When it is null or blank, checkLogin emits UnknownFailure without
     * touching the domain manager.
     */
    var pendingDomain: String? = null

    fun isAuthenticated(domainLoginResult: DomainLoginResult): Boolean {
        return when (domainLoginResult) {
            // The when has no else branch, so a new DomainLoginResult type will not compile here
            // until it is placed on one side. Domain set, branch set and done all count as
            // authenticated.
            DoneResult, is DomainSetResult, is BranchSetResult -> true
            is FailureResult, is IdleResult -> false
        }
    }

    override fun clearSession() = domainManager.reset()

    fun loginWithDomain(
        userDomain: String,
        branchName: String?,
        loginMethod: () -> Observable<DomainLoginResult>
    ): Observable<SwitchAccountResult> {

        // Saved so that doFinally can put the flag back once the switch completes, fails or is
        // disposed.
        val prevOffline = contentAndProgressSynchronizer.isFullscreen
        contentAndProgressSynchronizer.isFullscreen = true

        // The snapshot is taken before reset, so a restore brings back the values held before this
        // call.
        val credentialsSnapshot = DomainCredentialsSnapshot(
            domainManager,
            userCredentials
        )

        domainManager.reset()
        val domainResult: Observable<DomainLoginResult> =
            domainManager.switchDomain(userDomain).map { toDomainLoginResult(it, false) }
        return domainResult
            .flatMap({ domainSet -> loginStep(domainSet, credentialsSnapshot, branchName, loginMethod) }, false, Int.MAX_VALUE)
            .doOnError { credentialsSnapshot.restore(domainManager, userCredentials) }
            .doFinally { contentAndProgressSynchronizer.isFullscreen = prevOffline }
    }

    /**
     * Same snapshot, reset and switch as loginWithDomain, but with no branch, no login and no
     * change to isFullscreen.
     */
    override fun selectDomain(domain: String): Observable<DomainLoginResult> {
        val domainCredentialsSnapshot = DomainCredentialsSnapshot(domainManager, userCredentials)
        domainManager.reset()
        val domainResult: Observable<DomainLoginResult> =
            domainManager.switchDomain(domain).map { toDomainLoginResult(it, false) }
        // A domain that does not answer leaves the previous domain in place.
        return domainResult
            .doOnError { domainCredentialsSnapshot.restore(domainManager, userCredentials) }
            .doOnNext { if (it is FailureResult) domainCredentialsSnapshot.restore(domainManager, userCredentials) }
    }

    override fun resetSession() {
        userSession.setDisplayMode(displayMode = SignOutReason.TermsOfServiceRejected)
    }

    override fun getProfile(): Observable<Course> {
        return usersRepository.getUserProfile()
    }

    override fun getTerms(): Observable<TermsResponse> {
        // The identity map only fixes the element type as TermsResponse. Each value passes through
        // unchanged.
        return usersRepository.getTerms().map<TermsResponse> { it }
    }

    override fun getAccountSettings(): Observable<TermsAcceptanceResponse> {
        return usersRepository.getAccountSettings().map<TermsAcceptanceResponse> { it }
    }

    override fun signInWith(
        username: String,
        password: String
    ): Observable<DomainLoginResult> {
        // The third argument is false here. registerAccount passes true to the same call.
        return userSession.loadUnit(username, password, false)
    }

    override fun getToken(): Observable<String> {
        // The first call creates the subject, seeded with the domain at that moment. Each
        // subscriber then receives the latest value first, and LATEST keeps only the newest value
        // when a subscriber lags.
        val domainStream = _domain.toFlowable(BackpressureStrategy.LATEST)
        return Observable.fromPublisher<String>(domainStream)

    }

    override fun checkLogin(token: String?): Observable<DomainLoginResult> {
        val pending = pendingDomain
        if (pending.isNullOrBlank()) return Observable.just<DomainLoginResult>(
            FailureResult(
                LoginFailure.UnknownFailure
            )
        )
        val snapshot = DomainCredentialsSnapshot(domainManager, userCredentials)
        // The pending domain is set directly, with no reset, before the branch switch.
        domainManager.setDomainUrl(pending)
        val branchResult: Observable<DomainLoginResult> =
            domainManager.switchBranch(token.orEmpty()).map { toDomainLoginResult(it, true) }
        // A branch that does not answer leaves the previous domain and branch in place.
        return branchResult
            .doOnError { snapshot.restore(domainManager, userCredentials) }
            .doOnNext { if (it is FailureResult) snapshot.restore(domainManager, userCredentials) }
    }

    override fun createAccount(
        fullDomainUrl: String,
        domainName: String?,
        tokenAndUsername: String,
        password: String?
    ): Observable<SwitchAccountResult> {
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
        // Neither a snapshot nor a reset happens here. A failure leaves whatever state
        // switchDomain left.
        return domainManager.switchDomain(domain).map { toDomainLoginResult(it, false) }
    }

    override fun setOffline(switched: Boolean) {
        // A loginWithDomain call in flight overwrites this value with its saved flag when it
        // finishes.
        contentAndProgressSynchronizer.isFullscreen = switched
    }

    override fun requestDomain(domain: String?): Observable<DomainLoginResult> {
        // No snapshot is taken here, so a failed branch switch is not undone.
        return domainManager.switchBranch(domain.orEmpty()).map { toDomainLoginResult(it, true) }
    }

    override fun connectBranch(fullBranchAndDomainUrl: String, namedItem: NamedItem?): Observable<SwitchAccountResult> {
        // branchName prefers the item's label and falls back to its name. It is null when
        // namedItem is null.
        return loginWithDomain(
            userDomain = fullBranchAndDomainUrl,
            branchName = namedItem?.getLabel() ?: namedItem?.getName(),
            loginMethod = { userSession.setLoading(true) }
        )
    }

    override fun checkAccount(accountAlias: String?): Observable<Outcome> {
        // Only success == true maps to SUCCESS. Both false and null give FAILURE.
        return usersRepository.getAccount(accountAlias).map { if (it.success == true) Outcome.SUCCESS else Outcome.FAILURE }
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
        // A saved account signs in again on its domain and branch, with its password or, for an
        // SSO account, its token; it becomes the selected account once signed in.
        val account = b as? UserAccountJson
            ?: return Observable.error(IllegalArgumentException("Not a saved account: ${b.id}"))
        // A null username becomes an empty string.
        val username = account.username.orEmpty()
        val password = account.password
        return loginWithDomain(
            userDomain = account.domain,
            branchName = account.branch,
            loginMethod = {
                if (!password.isNullOrEmpty()) {
                    userSession.loadUnit(username, password, false)
                } else {
                    userSession.preloadUnit("${account.token.orEmpty()}/username/$username", account.phpSessionCookieValue, false)
                }
            }
        ).doOnNext { if (it.loginResult == DoneResult) userAccountStore.select(account) }
    }

    /**
     * After the domain is set: the branch (when one is named) and then [loginMethod]. A failing
     * step ends the chain with its failure and puts the previous domain, branch and user name
     * back.
     */
    private fun loginStep(
        domainSet: DomainLoginResult,
        snapshot: DomainCredentialsSnapshot,
        branchName: String?,
        loginMethod: () -> Observable<DomainLoginResult>
    ): Observable<SwitchAccountResult> {
        if (domainSet is FailureResult) {
            // Emits the domain failure with a null login result. loginMethod never runs.
            snapshot.restore(domainManager, userCredentials)
            return Observable.just(SwitchAccountResult(domainSet, null))
        }
        val branchSet: Observable<DomainLoginResult> =
            if (branchName.isNullOrEmpty()) Observable.just(domainSet)
            else domainManager.switchBranch(branchName).map { toDomainLoginResult(it, true) }
        return branchSet.flatMap { branchResult ->
            if (branchResult is FailureResult) {
                snapshot.restore(domainManager, userCredentials)
                Observable.just(SwitchAccountResult(branchResult, null))
            } else {
                loginMethod().map { loginResult ->
                    if (loginResult is FailureResult) snapshot.restore(domainManager, userCredentials)
                    // The emitted pair holds the domain result, not the branch result. A login
                    // failure is still emitted, after the snapshot has been restored.
                    SwitchAccountResult(domainSet, loginResult)
                }
            }
        }
    }

    /**
     * A domain (or, with [branch], a branch) switch as a login step: set with the domain's
     * information, or the failure that kept it from answering (a domain the server does not know is
     * an [LoginFailure.UnknownFailure]).
     */
    private fun toDomainLoginResult(result: DomainResult, branch: Boolean): DomainLoginResult {
        if (result.valid) {
            val info: UserProfile? = result.info
            // info may be null. It is passed on as is inside the set result.
            return if (branch) BranchSetResult(info) else DomainSetResult(info)
        }
        val failure = when (val error = result.error) {
            DomainResult.Error.Connection -> LoginFailure.NoConnectionFailure
            is DomainResult.Error.Status ->
                if (error.status == RequestStatus.ServerError) LoginFailure.ServerFailure else LoginFailure.InvalidFailure
            DomainResult.Error.InvalidDomain -> LoginFailure.UnknownFailure
            // An invalid result that carries no error is also treated as an unknown failure.
            null -> LoginFailure.UnknownFailure
        }
        return FailureResult(failure)
    }

    sealed class LoginMethod {
        object Anonymous : LoginMethod()
        /**
         * Equality and hashing depend only on the token-and-username string.
         */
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
                // The text includes the full token-and-username value.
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
                // Combines both fields with the usual 31 multiplier, so equal username and
                // password pairs give equal hashes.
                result = 31 * result + password.hashCode()
                return result
            }

            override fun toString(): String {
                // The password is masked in the text, while username is shown.
                return "UsernameAndPassword(username=$username, password=***)"
            }


        }
    }

    // Domain, branch and username as they were before a switch, so they can be put back
    class DomainCredentialsSnapshot(
        domainManager: DomainManager,
        userCredentials: UserCredentials
    ) {
        /**
         * All three values are read once, when the snapshot is built.
         */
        val domainUrl: String = domainManager.getDomainUrl()
        val branchUrl: String = domainManager.getBranchUrl()
        val username: String? = userCredentials.username

        fun restore(domainManager: DomainManager, userCredentials: UserCredentials) {
            // Empty values are not written back. A snapshot taken while no domain or branch was
            // set leaves the current ones in place.
            if (domainUrl.isNotEmpty()) domainManager.setDomainUrl(domainUrl)
            if (branchUrl.isNotEmpty()) domainManager.setBranchUrl(branchUrl)
            // A null username leaves the current username in place.
            username?.let { userCredentials.username = it }
        }
    }
}
