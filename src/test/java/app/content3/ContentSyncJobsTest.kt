package app.content3

import android.os.Looper
import app.injection.ServiceRegistry
import app.maintabs.MainTabsFragment
import app.messages.MessageFolder
import app.repository.MessagesRepository
import com.ixnolor.android.AppStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The sync's downward half: a message sent on the platform after sign-in reaches the app by its periodic refresh (every 30 s). */
class ContentSyncJobsTest : AppStart() {

    @Test
    fun aNewMessageOnThePlatformIsPulledDownByThePeriodicRefresh() {
        val activity = start()
        activity.signIn("tom", "teach456")
        waitUntil { activity.screen() is MainTabsFragment }
        val state = server!!.state
        val sent = synchronized(state) {
            state.send(state.user(1), mapOf("subject" to "Test moved to Friday", "body" to "<p>See you then.</p>", "recipients" to mapOf("user_ids" to "2")))
        }["message"] as Map<*, *>
        try {
            val messages = ServiceRegistry.koinInstance.koin.get<MessagesRepository>()
            fun inbox() = messages.getGrades(MessageFolder.inbox, false).test().let { probe ->
                // Not blockingFirst: the answer may need the main looper, which this thread runs.
                waitUntil { probe.values().isNotEmpty() }
                probe.values().first().map { it.title }
            }
            val end = System.currentTimeMillis() + 35_000
            while ("Test moved to Friday" !in inbox()) {
                assertTrue("not pulled down", System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(200)
            }
        } finally {
            // The stand-in is shared by the run: tom's inbox is left as the other tests expect it.
            synchronized(state) { state.deleteMessage(state.user(2), (sent["id"] as Number).toInt()) }
        }
        activity.drawScreen()
    }
}
