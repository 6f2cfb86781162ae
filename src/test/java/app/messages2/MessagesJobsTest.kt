package app.messages2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import app.mapping2.InboxMessagesFragment
import app.mapping2.MessageFolderFragment
import app.mapping2.ReportFragment
import app.mapping2.SentMessagesFragment
import app.maintabs.MainTabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnolor.android.StartTest
import com.ixnolor.android.StartTest.Companion.screen
import com.ixnolor.android.StartTest.Companion.signIn
import com.ixnolor.android.StartTest.Companion.waitUntil
import com.ixnolor.android.application.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The messages jobs through the app's own start: the inbox and the sent folder. */
@RunWith(RobolectricTestRunner::class)
class MessagesJobsTest {

    companion object {
        @BeforeClass @JvmStatic fun startServer() = StartTest.startServer()

        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

        /** Signs [username] in and picks the tab titled [title]. */
        internal fun openTab(username: String, password: String, title: String) = StartTest.start().apply {
            signIn(username, password)
            waitUntil { (screen() as? MainTabsFragment)?.view?.findViewById<BottomNavigationView>(R.id.main_tabs_bar)?.menu?.size() == 5 }
            val bar = screen()!!.requireView().findViewById<BottomNavigationView>(R.id.main_tabs_bar)
            bar.selectedItemId = (0 until 5).map { bar.menu.getItem(it) }.first { it.title == title }.itemId
        }
    }

    @After
    fun stop() {
        stopKoin()
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun messagesTabListsTheInboxAndTheSentFolder() {
        val activity = openTab("tom", "teach456", "Messages")
        fun titles(folder: Class<out MessageFolderFragment>) = activity.supportFragmentManager.all().filterIsInstance(folder)
            .firstOrNull()?.adapter?.messages?.map { it.title }.orEmpty()
        waitUntil { titles(InboxMessagesFragment::class.java).isNotEmpty() }
        assertEquals(listOf("Question about the test"), titles(InboxMessagesFragment::class.java))

        activity.supportFragmentManager.all().filterIsInstance<ReportFragment>().single().requireView().let { (it as ViewPager2).currentItem = 1 }
        waitUntil { titles(SentMessagesFragment::class.java).isNotEmpty() }
        assertEquals(listOf("Welcome to First Aid Basics"), titles(SentMessagesFragment::class.java))
    }
}
