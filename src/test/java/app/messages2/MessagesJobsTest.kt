package app.messages2

import androidx.viewpager2.widget.ViewPager2
import app.mapping2.InboxMessagesFragment
import app.mapping2.MessageFolderFragment
import app.mapping2.ReportFragment
import app.mapping2.SentMessagesFragment
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.waitUntil
import com.ixnolor.android.AppStart
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The messages jobs through the app's own start: the inbox and the sent folder. */
class MessagesJobsTest : AppStart() {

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
