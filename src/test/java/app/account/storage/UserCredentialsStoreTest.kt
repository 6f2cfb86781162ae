package app.account.storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.preferences.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session's credentials are kept across restarts of the app's key-value store, until cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserCredentialsStoreTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun restartedStore() = UserCredentialsStore(AppConfig(), PreferenceStore(context))

    @Test
    fun credentialsSurviveARestartUntilCleared() {
        val first = restartedStore()
        assertTrue(first.firstRun)
        first.saveCredentials("learner", "secret")
        first.saveToken("token-1")
        first.savePhpSessionCookie("cookie-1")

        val second = restartedStore()
        assertFalse(second.firstRun)
        assertEquals("learner", second.username)
        assertEquals("secret", second.password)
        assertEquals("token-1", second.token)
        assertEquals("cookie-1", second.phpSessionCookie)

        second.clear()
        val third = restartedStore()
        assertNull(third.username)
        assertNull(third.token)
        assertFalse(third.firstRun)
    }
}
