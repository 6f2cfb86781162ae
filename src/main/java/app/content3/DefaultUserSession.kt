package app.content3

import app.account.DomainLoginResult
import app.account.LoginFailure
import app.api.ApiService
import app.callbacks.SessionLoadConsumer
import app.callbacks.SessionLoadErrorConsumer
import app.storage.AccountStore
import app.credentials.CredentialsStore
import app.storage.UserCredentials
import app.db.CourseDao
import app.db.CoursesDatabase
import app.db.UserDao
import session.SignOutReason
import app.handlers.ErrorHandlerAction
import app.network.CacheCleaning
import headers.HeaderProvider
import content.Course
import app.network.NetworkManager
import server.NetworkParameters
import nullable.Nullable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import scheduling.SchedulerProvider
import app.unit.UnitPlayer
import app.util.CrashLog
import app.core.util.ErrorReporter
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.SignInResponseJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust

/**
 * Handles sign-in, sign-out and credential storage. The init block runs once per instance, trying
 * migration and registering the forced sign-out listener.
 */
class DefaultUserSession(
    crashLog: CrashLog,
    val log: ErrorReporter,
    val userCredentials: UserCredentials,
    val db: CoursesDatabase,
    val dbUsers: UserDao,
    val dbCourses: CourseDao,
    val eventBus: EventBus,
    val schedulers: SchedulerProvider,
    val networkManager: NetworkManager,
    val headersProvider: HeaderProvider,
    val networkUtil: CacheCleaning,
    val userAccountStore: AccountStore,
    val networkParameters: NetworkParameters,
    legacyStorage: CredentialsStore
) : UnitPlayer {

    val sessionState: BehaviorSubject<Nullable<Course>> = BehaviorSubject.create()

    val coroutineScope = CoroutineScope(Dispatchers.IO)

    init {

        //If credentials are already present, just notify on success
        val did = userCredentials.token
        val token = networkParameters.domain()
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
                crashLog.log("User Session - Migrating legacy credentials.")
                // Storing "legacy" as the token makes isReady() return true from here on.
                networkParameters.updateDomain(courseName!!)
                userCredentials.saveCredentials(telemetryData!!, legacyToken!!)
                userCredentials.saveToken("legacy")

                notifySignInSuccess()

            } else crashLog.log("User Session - Could not migrate legacy credentials.")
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

        // Clear the user-specific data
        eventBus.broadcast("com.epignosishq.action.USER_SESSION.CLEAR_OFFLINE_DATA")

        val handleSessionLoading = SessionStateHandler(shouldRetry, this, didBroadcast)

        ObservableCreate(handleSessionLoading)
            .B(schedulers.backgroundConcurrent)
            .subscribe(
                SessionLoadConsumer.INSTANCE,
                SessionLoadErrorConsumer.INSTANCE,
            )
    }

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
                AuthTokenLookup(headersProvider.header(HeaderProvider.Auth.Basic(username, password), HeaderProvider.HeaderName.Authorization) ?: ""),
                false)
            .map(UserCredentialsHandler(this, username, password, isRetry))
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
                    .map(
                        UserDidSignInHandler(
                            this,
                            channelId,
                            usernameLosable!!,
                            error,
                            isRetry
                        )
                    )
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
                log.info("Attempted automatic sign-in but stored credentials were not found.")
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
            // didTokenRemove takes precedence over error.
            didTokenRemove -> userAccountStore.onSignedOutByUser()

            else -> when (error) {
                SignOutReason.InvalidDomainURL,
                SignOutReason.None -> userAccountStore.onSignedOut()

                SignOutReason.TermsOfServiceRejected,
                SignOutReason.DomainError,
                SignOutReason.SignedOutByServer -> userAccountStore.onSignedOutByServer()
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

    // region User session events.
    fun notifySignInSuccess() {
        eventBus
            .broadcast("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS")
    }
    // endregion

    internal fun registerDevice(
        challengeAnswer: String,
        payload: Course,
        challenge: String,
        device: String,
        error: String,
        isRetry: Boolean) {

        // A null domainId is passed as "".
        userAccountStore
            .registerAccount(
                payload.id,
                networkParameters.domainId() ?: "")
            .subscribe(
                UserDidSignInAction(
                    isRetry,
                    this,
                    challenge,
                    payload,
                    challengeAnswer,
                    device,
                    error
                ),
                ErrorHandlerAction(this, 9),
            )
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
