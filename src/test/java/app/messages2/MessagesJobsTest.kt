package app.messages2

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import app.mapping2.InboxMessagesFragment
import app.mapping2.MessageFolderFragment
import app.mapping2.ReportFragment
import app.mapping2.SentMessagesFragment
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.waitUntil
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.findText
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

    @Test
    fun aReplyToAnInboxMessageReachesItsSender() {
        val activity = openTab("tom", "teach456", "Messages")
        val root = activity.window.decorView
        waitUntil { root.findText("Question about the test") != null }
        var row = root.findText("Question about the test")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitUntil { activity.supportFragmentManager.all().any { it is MessageSingleFragment && it.view != null } }
        val message = activity.supportFragmentManager.all().filterIsInstance<MessageSingleFragment>().single().requireView()
        message.findViewById<EditText>(R.id.edit_text_reply).setText("See you at the test.")
        waitUntil { message.findViewById<View>(R.id.button_send).isEnabled }
        message.findViewById<View>(R.id.button_send).performClick()
        val anna = server!!.state.user(1)
        waitUntil { server!!.state.inbox(anna).toString().contains("See you at the test.") }
    }
}
