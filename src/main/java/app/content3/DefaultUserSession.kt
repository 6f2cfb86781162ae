package app.content3

import app.account.DomainLoginResult
import app.account.LoginFailure
import app.api.ApiService
import app.storage.AccountStore
import app.credentials.CredentialsStore
import app.storage.UserCredentials
import app.domain.DomainFailure
import app.domain.DomainResponse
import auth.ApiError
import session.SignOutReason
import app.network.CacheCleaning
import headers.HeaderProvider
import content.Course
import app.network.NetworkManager
import server.NetworkParameters
import nullable.Nullable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import scheduling.SchedulerProvider
import app.unit.UnitPlayer
import app.core.util.ErrorReporter
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import com.ixnolor.android.core.platform.data.entities.generated.user.UserAccountJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.SignInResponseJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust

/**
 * Handles sign-in, sign-out and credential storage. The init block runs once per instance, trying
 * migration and registering the forced sign-out listener.
 */
class DefaultUserSession(
    val log: ErrorReporter,
    val userCredentials: UserCredentials,
    val eventBus: EventBus,
    val schedulers: SchedulerProvider,
    val networkManager: NetworkManager,
    val headersProvider: HeaderProvider,
    val networkUtil: CacheCleaning,
    val userAccountStore: AccountStore,
    val networkParameters: NetworkParameters,
    legacyStorage: CredentialsStore,
    val cache: app.courses.CacheStore
) : UnitPlayer {

    val sessionState: BehaviorSubject<Nullable<Course>> = BehaviorSubject.create()

    val coroutineScope = CoroutineScope(Dispatchers.IO)

    init {

        //If credentials are already present, just notify on success
        val did = userCredentials.token
        val token = networkParameters.getDomain()
        // Both values must be non-empty. If only one of them is stored, the code falls through to
        // the migration check.
        val credentialsExist = (did != null && did.isNotEmpty())
                && (token != null && token.isNotEmpty())

        if (credentialsExist) {
            notifySignInSuccess()

            //Check for a possible migration from the old app
        } else if (userCredentials.firstRun) {

            // The legacy values are read before clear() below. After that they are gone, whether
            // or not they were usable.
            val courseName = legacyStorage.domain()
            val telemetryData = legacyStorage.username()
            val legacyToken =
                if (!telemetryData.isNullOrEmpty()) {
                    // The password is looked up by username, so a missing username means no legacy
                    // password.
                    legacyStorage.password(telemetryData)
                } else null
            legacyStorage.clear()

            //If credentials are valid, migrate them to the new app
            val migrationCredentialsExist = (!courseName.isNullOrEmpty())
                    && !telemetryData.isNullOrEmpty()
                    && (!legacyToken.isNullOrEmpty())

            if (migrationCredentialsExist) {
                log.reportInfo("User Session - Migrating legacy credentials.")
                // Storing "legacy" as the token makes isReady() return true from here on.
                networkParameters.setDomain(courseName!!)
                userCredentials.saveCredentials(telemetryData!!, legacyToken!!)
                userCredentials.saveToken("legacy")

                notifySignInSuccess()

            } else log.reportInfo("User Session - Could not migrate legacy credentials.")
        }

        //Sign out the user when a forced sign-out is requested
        eventBus.register("com.epignosishq.action.USER_SESSION.FORCE_SIGN_OUT") { _ ->
            setDisplayMode(error = SignOutReason.InvalidDomainURL)
        }
    }

    /**
     * Resets network state, clears offline data and reloads the session state.
     */
    override fun setOptions(shouldRetry: Boolean, didBroadcast: Boolean) {
        // Network state is cleaned before the offline-data broadcast and the session reload.
        networkUtil.clean()

        clearUserData()

        // The session state is the signed-in user's profile, fetched again, or none once signed
        // out. With shouldRetry a failed fetch keeps the previous state; otherwise it is emptied.
        val handleSessionLoading: Observable<Nullable<Course>> =
            if (isReady()) {
                networkManager.request(UserIdLookup, true)
                    .map { it.second.data?.let { profile -> Nullable<Course>(profile) } ?: noUser() }
                    .filter { !shouldRetry || it != noUser() }
            } else {
                Observable.just(noUser())
            }

        handleSessionLoading
            .subscribeOn(schedulers.backgroundConcurrent)
            .subscribe(
                { sessionState.onNext(it) },
                { log.reportException(it, "User Session - Could not load the session state.") },
            )
    }

    // Clear the user-specific data
    fun clearUserData() = eventBus.broadcast("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA")

    /**
     * Only the token decides readiness. Username, password and domain are not checked.
     */
    override fun isReady(): Boolean {
        return !userCredentials
            .token
            .isNullOrEmpty()
    }

    override fun stateStream(): BehaviorSubject<Nullable<Course>> {
        return this.sessionState
    }

    override fun loadUnit(username: String, password: String, isRetry: Boolean): Observable<DomainLoginResult> {

        // A null Authorization header becomes "", so the sign-in request is still made.
        return networkManager.request(
                AuthTokenLookup(headersProvider.getHeader(HeaderProvider.AuthType.BasicAuth(username, password), HeaderProvider.HeaderName.Authorization) ?: ""),
                false)
            .map { (_, response) -> onPasswordSignIn(response, username, password, isRetry) }
    }

    override fun preloadUnit(tokenAndUsername: String, error: String?, isRetry: Boolean): Observable<DomainLoginResult> {

        //Clear the stored credentials
        userCredentials.clear()

        // The first group is greedy. For example, "abc/username/jane" gives "abc" and "jane", but
        // "a/username/b/username/c" gives "a/username/b" and "c".
        val dataParser = Regex("(.*)/username/(.*)")
        val matches = dataParser.findAll(tokenAndUsername, 0)
        val channelId = matches.firstOrNull()?.groupValues?.getOrNull(1)
        val usernameLosable = matches.firstOrNull()?.groupValues?.getOrNull(2)

        // The login data is stored even when parsing fails, and credentials were already cleared
        // above.
        userCredentials.savePhpSessionCookie(error)

        // If either part is empty, this returns InvalidFailure without a network request.
        return when (channelId.isNullOrEmpty()
                || usernameLosable.isNullOrEmpty()) {

            false -> {
                userCredentials.saveToken(channelId!!)
                networkManager.request(UserIdLookup,
                    true
                )
                    .map { (_, response) -> onTokenSignIn(response, usernameLosable!!, isRetry) }
            }
            else -> ObservableJust<DomainLoginResult>(DomainLoginResult.FailureResult(LoginFailure.InvalidFailure))
        }
    }

    /**
     * Perform automatic sign-in using previously stored credentials.
     *
     * @return [DomainLoginResult]
     */
    override fun setLoading(isRetry: Boolean): Observable<DomainLoginResult> {

        val username = userCredentials.username
        val password = userCredentials.password
        val token = userCredentials.token

        // A non-empty password wins over a stored token. An empty password with no token still
        // goes to password sign-in. For example, "jane", null and "t" gives
        // preloadUnit("t/username/jane").
        return when {
            //Token sign-in when no password is stored
            (username != null && password.orEmpty().isEmpty())
                    && token != null -> {
                preloadUnit(
                    tokenAndUsername = "$token/username/$username",
                    error = userCredentials.phpSessionCookie,
                    isRetry = isRetry
                )
            }

            //Password sign-in
            (username != null && password != null) -> loadUnit(username, password, isRetry)
            else -> {
                log.reportInfo("Attempted automatic sign-in but stored credentials were not found.")
                // Missing credentials are reported as NoConnectionFailure, and no request is made.
                ObservableJust<DomainLoginResult>(DomainLoginResult.FailureResult(LoginFailure.NoConnectionFailure))
            }
        }
    }

    /**
     * Signs out the current user and broadcasts the sign-out.
     *
     * @param didTokenRemove selects the account store update done on sign-out
     * @param error error sent along with the sign-out broadcast
     */
    override fun setDisplayMode(didTokenRemove: Boolean, error: SignOutReason) {
        //Nothing to do if no user is signed in
        if (!isReady()) return

        //Update the stored accounts depending on how the sign-out happened
        when {
            // didTokenRemove takes precedence over error. In every case the saved accounts stay
            // and none is selected any more.
            didTokenRemove -> userAccountStore.reset()

            else -> when (error) {
                SignOutReason.InvalidDomainURL,
                SignOutReason.None -> userAccountStore.reset()

                SignOutReason.TermsOfServiceRejected,
                SignOutReason.DomainError,
                SignOutReason.SignedOutByServer -> userAccountStore.reset()
                else -> Unit
            }
        }

        // Once the token is cleared, isReady() is false, so a repeated sign-out returns early at
        // the top.
        userCredentials.clear()

        //Reset user session
        setOptions(false, false)

        //Broadcast event to notify that the user has signed-out
        eventBus
            .broadcast("com.epignosishq.action.USER_SESSION.SIGN_OUT",
                mapOf("force_sign_out_error" to error.name))
    }

    /**
     * The session state when no user is signed in.
     */
    @Suppress("UNCHECKED_CAST")
    private fun noUser(): Nullable<Course> = Nullable<Course?>(null) as Nullable<Course>

    // region User session events.
    fun notifySignInSuccess() {
        eventBus
            .broadcast("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS")
    }
    // endregion

    /**
     * A password sign-in's answer: on success the credentials and token are stored and the
     * sign-in completes; a rejected name or password is [LoginFailure.InvalidFailure].
     */
    internal fun onPasswordSignIn(
        response: DomainResponse<SignInResponseJson>,
        username: String,
        password: String,
        isRetry: Boolean
    ): DomainLoginResult {
        val body = response.data
        val token = body?.token
        if (body == null || body.status == false || token.isNullOrEmpty()) {
            return DomainLoginResult.FailureResult(toLoginFailure(response.error))
        }
        userCredentials.saveCredentials(username, password)
        userCredentials.saveToken(token)
        registerDevice(body._profile, isRetry)
        return DomainLoginResult.DoneResult
    }

    /**
     * A token sign-in's answer (the signed-in user's profile): on success the user name is
     * stored with the token; otherwise the stored credentials are cleared.
     */
    internal fun onTokenSignIn(
        response: DomainResponse<UserProfileJson>,
        username: String,
        isRetry: Boolean
    ): DomainLoginResult {
        val profile = response.data
        if (profile == null) {
            userCredentials.clear()
            return DomainLoginResult.FailureResult(toLoginFailure(response.error))
        }
        userCredentials.username = username
        registerDevice(profile, isRetry)
        return DomainLoginResult.DoneResult
    }

    private fun toLoginFailure(failure: DomainFailure?): LoginFailure = when (failure) {
        is DomainFailure.Http -> when {
            failure.code >= 500 -> LoginFailure.ServerFailure
            failure.code == 401 || failure.code == 403 ||
                failure.apiError?.getError() == ApiError.invalid_password_error -> LoginFailure.InvalidFailure
            else -> LoginFailure.UnknownFailure
        }
        is DomainFailure.Offline, is DomainFailure.Timeout -> LoginFailure.NoConnectionFailure
        DomainFailure.Server -> LoginFailure.ServerFailure
        DomainFailure.Unauthorized, DomainFailure.Signout, DomainFailure.Blocked -> LoginFailure.InvalidFailure
        is DomainFailure.Invalid -> failure.cause?.let { LoginFailure.GeneralFailure(it) } ?: LoginFailure.UnknownFailure
        DomainFailure.Empty, null -> LoginFailure.UnknownFailure
    }

    /**
     * The signed-in user becomes the session state and the saved account with the new token is
     * selected. A first sign-in is broadcast as such; a switch (isRetry: a sign-in after a domain
     * switch) is broadcast as completed with the new domain and user name, or as a switch to the
     * account already signed in.
     */
    internal fun registerDevice(payload: Course?, isRetry: Boolean) {
        // Another user signing in over a signed-in one (an added account) leaves none of that user's data.
        val previous = sessionState.value?.value
        if (payload != null && previous != null && previous.id != payload.id) clearUserData()
        if (payload != null) sessionState.onNext(Nullable(payload))
        if (payload != null) userAccountStore.save(UserAccountJson().apply {
            id = payload.id
            domain = networkParameters.getDomain().orEmpty()
            displayDomain = networkParameters.getDisplayDomain().orEmpty()
            branch = networkParameters.getBranch()
            username = userCredentials.username
            password = userCredentials.password
            token = userCredentials.token
            phpSessionCookieValue = userCredentials.phpSessionCookie
            isSelected = true
        }) else userAccountStore.sync()
        when {
            !isRetry -> notifySignInSuccess()
            previous != null && previous.id == payload?.id -> eventBus.broadcast("com.epignosishq.action.USER_SESSION.SWITCH_TO_SAME_ACCOUNT")
            else -> eventBus.broadcast("com.epignosishq.action.USER_SESSION.SWITCH_COMPLETED",
                mapOf("domain" to networkParameters.getDisplayDomain().orEmpty(), "username" to userCredentials.username.orEmpty()))
        }
    }
}

/**
 * Holds the Authorization header so the request can run as a plain function on ApiService.
 */
private class AuthTokenLookup(private val authorization: String) : (ApiService) -> Observable<SignInResponseJson> {

    override fun invoke(api: ApiService): Observable<SignInResponseJson> {
        return api.signIn(authorization)
    }
}

/**
 * Stateless, so a single instance serves every lookup.
 */
private object UserIdLookup : (ApiService) -> Observable<UserProfileJson> {

    override fun invoke(api: ApiService): Observable<UserProfileJson> {
        return api.fetchCurrentUser()
    }
}
