/*
 * Checks that values written through one store are read back by a new store over the same
 * context's preferences, which stands for an app restart. The first test follows credentials
 * through saving, a restart and clearing; the second follows the list settings through a restart
 * and then a sign-out broadcast.
 */
package app.account.storage

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.listing.RankingMode
import app.listing.SortDirection
import app.listing.ViewMode
import app.preferences.PreferenceStore
import app.ui.access.AppSettingsStore
import com.ixnolor.android.core.platform.util.impl.LocalBroadcastManagerEventBus
import org.robolectric.shadows.ShadowLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The session's credentials and the app's settings are kept across restarts of the app's key-value store, until cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserCredentialsStoreTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Each call builds a new store on a new PreferenceStore, so only values that were written to
     * the preferences carry over.
     */
    private fun restartedStore() = UserCredentialsStore(AppConfig(), PreferenceStore(context))

    @Test
    fun credentialsSurviveARestartUntilCleared() {
        val first = restartedStore()
        // This holds only while the application's preferences are empty when the test starts.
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

        // Clearing drops the credentials, yet firstRun stays false in the next store.
        second.clear()
        val third = restartedStore()
        assertNull(third.username)
        assertNull(third.token)
        assertFalse(third.firstRun)
    }

    @Test
    fun settingsSurviveARestartAndSignOutClearsOnlyTheListSettings() {
        val eventBus = LocalBroadcastManagerEventBus(context)
        AppSettingsStore(PreferenceStore(context), eventBus).apply {
            direction = SortDirection.Descending
            viewMode = ViewMode.GRID
            rankingMode = RankingMode.MostActiveEver
        }

        val restarted = AppSettingsStore(PreferenceStore(context), eventBus)
        assertEquals(SortDirection.Descending, restarted.direction)
        assertEquals(ViewMode.GRID, restarted.viewMode)
        assertEquals(RankingMode.MostActiveEver, restarted.rankingMode)

        // The store hears the sign-out only because it listens on this same bus instance.
        eventBus.broadcast("com.epignosishq.action.USER_SESSION.SIGN_OUT")
        // The broadcast reaches listeners through the main looper, so it must be run before the
        // checks.
        ShadowLooper.idleMainLooper()
        // Sign-out puts the view mode back to LIST and the ranking mode back to Recent but leaves
        // the sort direction at Descending.
        assertEquals(ViewMode.LIST, restarted.viewMode)
        assertEquals(RankingMode.Recent, restarted.rankingMode)
        assertEquals(SortDirection.Descending, restarted.direction)
    }
}
