package app.api

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.DomainLoginResult
import app.account.LoginFailure
import app.config.AppConfig
import app.domain.DomainFailure
import app.injection.ServiceRegistry
import app.unit.UnitPlayer
import app.network.NetworkManager
import app.storage.UserCredentials
import auth.ApiError
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.DomainManager
import server.NetworkParameters
import server.standin.StandInServer
import services.ServiceModules

/**
 * The server-facing rules of sign-in, the API client's fallback URL and its error mapping, and the
 * re-sign-in of an expired session, through the app's classes as services.ServiceModules joins them,
 * against the REST stand-in (stubs/server/standin).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerRulesTest {

    private lateinit var server: StandInServer
    private lateinit var koin: Koin
    /**
     * Holds the short names of the session events in the order they arrive. JUnit 4 creates a new
     * instance for each test method, so this list starts empty in every test.
     */
    private val broadcasts = mutableListOf<String>()

    @Before
    fun startApp() {
        server = StandInServer.start(0)
        // System properties are JVM-wide, so stopApp clears every one of these keys again to keep
        // them from leaking into later tests.
        server.appSettings().forEach { (key, value) -> System.setProperty(key, value) }
        ServiceRegistry.config = AppConfig()
        // One Koin for both: MainApplication's global one (read by json.MoshiJsonService) holds these definitions too.
        ServiceRegistry.koinInstance = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(ServiceModules.modules)
        }
        koin = ServiceRegistry.koinInstance.koin
        // Sets the domain that requests are addressed to. aServerErrorCarriesItsCodeTypeAndHost
        // checks this same host on both the request and the failure.
        koin.get<NetworkParameters>().setDomain("school.learning.example")
        val bus = koin.get<EventBus>()
        // Each listener records only the event's suffix. A sign-in therefore leaves
        // ["SIGN_IN_SUCCESS"] in broadcasts, not the full action string.
        listOf("SIGN_IN_SUCCESS", "FORCE_SIGN_OUT").forEach { event ->
            bus.register("com.epignosishq.action.USER_SESSION.$event") { broadcasts += event }
        }
    }

    @After
    fun stopApp() {
        // Koin is stopped before the next test's startKoin, because starting a second global Koin
        // while one is running throws.
        stopKoin()
        server.stop()
        server.appSettings().keys.forEach { System.clearProperty(it) }
    }

    private fun session() = koin.get<UnitPlayer>()

    /** The first item, letting the main looper run the client's observeOn(main) and the event bus. */
    private fun <T : Any> Observable<T>.await(): T {
        // test() subscribes at once. The loop then polls for up to 10 s and idles the main looper
        // each round, so that work the client posted to the main thread can run and emit.
        val observer = test()
        val deadline = System.currentTimeMillis() + 10_000
        while (observer.values().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle after the first value arrives delivers callbacks that were queued behind
        // it, such as the event bus broadcasts that tests assert on right after.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if nothing arrived before the deadline or if more than one value
        // was emitted, so a timeout shows up as a failure rather than a hang.
        return observer.values().single()
    }

    @Test
    fun signInStoresTheTokenAndAnnouncesIt() {
        val result = session().loadUnit("anna", "learn123", false).await()

        assertEquals(DomainLoginResult.DoneResult, result)
        val credentials = koin.get<UserCredentials>()
        assertEquals("anna", credentials.username)
        assertEquals("learn123", credentials.password)
        assertFalse(credentials.token.isNullOrEmpty())
        // The list must hold exactly one event: a second SIGN_IN_SUCCESS or any FORCE_SIGN_OUT
        // would fail this check.
        assertEquals(listOf("SIGN_IN_SUCCESS"), broadcasts)
    }

    @Test
    fun aWrongPasswordIsInvalidAndStoresNothing() {
        val result = session().loadUnit("anna", "wrong", false).await()

        assertEquals(DomainLoginResult.FailureResult(LoginFailure.InvalidFailure), result)
        assertNull(koin.get<UserCredentials>().token)
        assertTrue(broadcasts.isEmpty())
    }

    @Test
    fun anUnreachableServerIsNoConnection() {
        // The server is stopped before the call, so the connection itself fails; the client maps
        // that case to NoConnectionFailure, not to InvalidFailure.
        server.stop()

        val result = session().loadUnit("anna", "learn123", false).await()

        assertEquals(DomainLoginResult.FailureResult(LoginFailure.NoConnectionFailure), result)
    }

    @Test
    fun anExpiredSessionSignsInAgainWithTheStoredCredentialsAndRetries() {
        // Only a username and password are stored, with no token. The first fetchCurrentUser is
        // therefore refused, and DomainManager must sign in with these credentials and retry. The
        // user data and the stored token checked below show that both steps happened.
        koin.get<UserCredentials>().saveCredentials("anna", "learn123")

        val response = koin.get<DomainManager>().requestEndpoint({ it.fetchCurrentUser() }, false).await()

        assertNull(response.error)
        assertEquals("anna", response.data?.login_key)
        assertFalse(koin.get<UserCredentials>().token.isNullOrEmpty())
    }

    @Test
    fun aServerErrorCarriesItsCodeTypeAndHost() {
        // Before any sign-in the server answers 401 {"error": {"type": "token_expired_error"}}.
        val (request, response) = koin.get<NetworkManager>().request({ it.fetchCurrentUser() }, false).await()

        // The cast fails the test if the error is any other kind of DomainFailure.
        val failure = response.error as DomainFailure.Http
        assertEquals(401, failure.code)
        assertEquals(ApiError.token_expired_error, failure.apiError?.getError())
        assertEquals("school.learning.example", failure.url)
        assertEquals("school.learning.example", request?.url?.host)
    }

    @Test
    fun anInvalidBaseUrlFallsBackAndForcesSignOut() {
        val config = koin.get<AppConfig>()
        config.websiteUrl = config.websiteUrl.replace("https://", config.apiBaseUrl) // the stand-in speaks plain HTTP
        // A branch containing a space is not a valid host. This is what sends the client to its
        // fallback URL and makes it broadcast FORCE_SIGN_OUT.
        koin.get<NetworkParameters>().setBranch("http://not a host")

        val (_, response) = koin.get<NetworkManager>().request({ it.fetchCurrentUser() }, false).await()

        // The failure reports the fallback host rather than the invalid branch, and exactly one
        // FORCE_SIGN_OUT is expected.
        assertEquals("www.vendor.example", (response.error as DomainFailure.Http).url)
        assertEquals(listOf("FORCE_SIGN_OUT"), broadcasts)
    }
}
