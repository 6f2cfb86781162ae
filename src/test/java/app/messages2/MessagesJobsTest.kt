/*
 * Exercises the messages tab through MainActivity. Each test signs in, opens the Messages tab with
 * openTab and works the real fragments and views. It then waits for the result on screen and in
 * the server's state. Folder contents are read from the adapters of InboxMessagesFragment and
 * SentMessagesFragment found in the fragment manager. The sent folder is reached by moving the
 * ReportFragment's ViewPager2 to page 1. Tests that add or delete messages on the server change
 * what other tests read, so the polling test deletes what it sent in finally.
 */
package app.messages2

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewpager2.widget.ViewPager2
import app.brivilix.BriviLixFragment
import app.mapping2.InboxMessagesFragment
import app.mapping2.MessageFolderFragment
import app.mapping2.MessageSwipeCallback
import app.mapping2.ReportFragment
import app.mapping2.SentMessagesFragment
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.shown
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.AppStart.Companion.waitUntil
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.util.view.SearchBar
import drafteditor.DraftEditorFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The messages jobs through the app's own start: the inbox and the sent folder, a reply, a new message to a picked recipient, a swipe delete, polling. */
class MessagesJobsTest : AppStart() {

    @Test
    fun messagesTabListsTheInboxAndTheSentFolder() {
        val activity = openTab("tom", "teach456", "Messages")
        // Gives the titles in the first fragment of the given folder class, or an empty list while
        // that fragment or its adapter is missing, so that it can be polled.
        fun titles(folder: Class<out MessageFolderFragment>) = activity.supportFragmentManager.all().filterIsInstance(folder)
            .firstOrNull()?.adapter?.messages?.map { it.title }.orEmpty()
        waitUntil { titles(InboxMessagesFragment::class.java).isNotEmpty() }
        // Newest first; the older message may be gone (the swipe test deletes it).
        assertEquals("Question about the test", titles(InboxMessagesFragment::class.java).first())

        // The ViewPager2 is taken as the second child of the ReportFragment's root view. Page 1 is
        // the sent folder, as the wait on SentMessagesFragment that follows shows.
        activity.supportFragmentManager.all().filterIsInstance<ReportFragment>().single().requireView().let { (it as ViewGroup).getChildAt(1) as ViewPager2 }.currentItem = 1
        waitUntil { titles(SentMessagesFragment::class.java).isNotEmpty() }
        // The sent folder must hold this one title and nothing else.
        assertEquals(listOf("Welcome to First Aid Basics"), titles(SentMessagesFragment::class.java))
        activity.drawScreen()
    }

    @Test
    fun aReplyToAnInboxMessageReachesItsSender() {
        val activity = openTab("tom", "teach456", "Messages")
        activity.tap("Question about the test")
        // Tapping the title opens MessageSingleFragment; the wait needs its view before the reply
        // field can be reached.
        waitUntil { activity.supportFragmentManager.all().any { it is MessageSingleFragment && it.view != null } }
        val message = activity.supportFragmentManager.all().filterIsInstance<MessageSingleFragment>().single().requireView()
        message.findViewById<EditText>(R.id.edit_text_reply).setText("See you at the test.")
        // Send is waited for instead of clicked at once, because it becomes enabled only after the
        // reply text is taken up.
        waitUntil { message.findViewById<View>(R.id.button_send).isEnabled }
        message.findViewById<View>(R.id.button_send).performClick()
        // Server user 1 is the sender of the message, so the reply must land in that user's inbox.
        val anna = server!!.state.user(1)
        // The inbox is searched as text, so the reply body appearing in any field ends the wait.
        waitUntil { server!!.state.inbox(anna).toString().contains("See you at the test.") }
        activity.drawScreen()
    }

    @Test
    fun aNewMessageGoesToTheRecipientPicked() {
        val activity = openTab("tom", "teach456", "Messages")
        waitUntil { activity.supportFragmentManager.all().any { it is ReportFragment && it.view != null } }
        // The ReportFragment's right-hand button opens a new draft in DraftEditorFragment.
        activity.supportFragmentManager.all().filterIsInstance<ReportFragment>().single().requireView().findViewById<View>(R.id.button_right).performClick()
        var draft = activity.shown<DraftEditorFragment>()
        draft.binding.editTextTitle.setText("Bandages")
        draft.binding.editTextBody.setText("Please bring bandages on Friday.")
        // A title and a body alone leave send disabled; a recipient is also required.
        assertFalse("a message without recipients can't be sent", draft.binding.toolbarAttachment.buttonSend.isEnabled)

        draft.binding.buttonRecipients.performClick()
        val picker = activity.shown<BriviLixFragment>()
        picker.requireView().findViewById<SearchBar>(R.id.search_bar).editText.setText("Anna")
        // Moves the main looper's clock on by one second, so that the delayed search runs before
        // its result row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the search waits for the typing to settle
        activity.tap("Anna Berg")
        // Picking returns to the draft, and the current DraftEditorFragment is fetched again
        // instead of reusing the earlier instance.
        draft = activity.shown()
        // The attach button opens the document picker; the picked file is uploaded and sent with the message.
        draft.binding.toolbarAttachment.findViewById<View>(R.id.button_attach).performClick()
        // A temporary PDF file; its generated name is what the recipient's inbox is checked for
        // below.
        val picked = File.createTempFile("list", ".pdf").apply { writeText("gauze, tape") }
        // Robolectric recorded the document picker's intent; receiveResult answers it with
        // RESULT_OK and the file's URI, as if the user had picked it.
        shadowOf(activity).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
        // Send is clicked only after the toolbar lists the attachment and the button is enabled
        // again.
        waitUntil { draft.binding.toolbarAttachment.attachments.isNotEmpty() && draft.binding.toolbarAttachment.buttonSend.isEnabled }
        draft.binding.toolbarAttachment.buttonSend.performClick()
        val anna = server!!.state.user(1)
        // Both the body and the file's name must reach the recipient's inbox.
        waitUntil { server!!.state.inbox(anna).toString().let { it.contains("Please bring bandages on Friday.") && it.contains(picked.name) } }
        // Back on the tab, the sent folder says the message went and lists it.
        waitUntil { activity.supportFragmentManager.all().any { it is ReportFragment && it.view != null } }
        // Same path to the pager as the first test: the second child of the ReportFragment's root,
        // set to page 1.
        activity.supportFragmentManager.all().filterIsInstance<ReportFragment>().single().requireView().let { (it as ViewGroup).getChildAt(1) as ViewPager2 }.currentItem = 1
        // The confirmation is looked for anywhere in the window's views, not only inside the sent
        // folder.
        waitUntil { activity.window.decorView.findText("Message sent") != null }
        waitUntil { activity.supportFragmentManager.all().filterIsInstance<SentMessagesFragment>().single().adapter.messages.any { it.title == "Bandages" } }
        // Its row shows the attachment icon, with an image.
        waitUntil { (activity.supportFragmentManager.all().filterIsInstance<SentMessagesFragment>().single().view?.findText("Bandages")?.parent as? View)?.findViewById<ImageView>(R.id.image_view_attachment)?.run { isShown && drawable != null } == true }
        activity.drawScreen()
    }

    @Test
    fun theInboxPicksUpANewMessageByItself() {
        val activity = openTab("tom", "teach456", "Messages")
        // A local helper that is empty while no inbox fragment or adapter exists, so that it can
        // be polled.
        fun inbox() = activity.supportFragmentManager.all().filterIsInstance<InboxMessagesFragment>().firstOrNull()?.adapter?.messages.orEmpty()
        waitUntil { inbox().isNotEmpty() }
        val state = server!!.state
        // Sent on the server state itself, from user 1 to user id 2, without going through the
        // app. The reply map carries the new message's id under message.id, which finally uses.
        val sent = state.send(state.user(1), mapOf("subject" to "Lab moved", "body" to "To room 4.", "recipients" to mapOf("user_ids" to "2")))
        try {
            // No refresh is asked for: the app fetches the inbox every 30 s after sign-in (ContentSynchronizer).
            waitUntil(45_000) { inbox().any { it.title == "Lab moved" } }
        } finally {
            // Runs even if the wait times out.
            state.deleteMessage(state.user(2), ((sent["message"] as Map<*, *>)["id"] as Number).toInt()) // other tests read tom's newest message
        }
        activity.drawScreen()
    }

    @Test
    fun aSwipedInboxMessageIsDeleted() {
        val activity = openTab("tom", "teach456", "Messages")
        fun inbox() = activity.supportFragmentManager.all().filterIsInstance<InboxMessagesFragment>().firstOrNull()
        // Waits for this exact message, because its adapter position is needed next.
        waitUntil { inbox()?.adapter?.messages.orEmpty().any { it.title == "Room change on Friday" } }
        val inbox = inbox()!!
        val position = inbox.adapter.messages.indexOfFirst { it.title == "Room change on Friday" }
        val list = inbox.binding.recyclerView
        // A missing view holder counts as width 0. The width must be positive because the swipe
        // distance below is minus that width.
        waitUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.width ?: 0 > 0 }
        val row = list.findViewHolderForAdapterPosition(position)!!
        // The swipe as ItemTouchHelper reports it: the row drawn moved to the start, then swiped; then a tap on its button.
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
            .let { helper -> ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as MessageSwipeCallback }
        // Drives the callback, read by reflection from ItemTouchHelper's private mCallback field.
        // A dX of minus the row width draws the row moved fully to the start, and onSwiped then
        // reports a swipe in the START direction.
        swipe.onChildDraw(Canvas(), list, row, -row.itemView.width.toFloat(), 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        swipe.onSwiped(row, ItemTouchHelper.START)
        // Exactly one button is expected, and the tap is aimed at the center of its rect.
        val button = swipe.buttons.single().rect!!
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // DOWN and then UP at the same point, both at time 0, form a single tap on the list.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, button.centerX(), button.centerY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a single tap is confirmed after the double-tap time
        val tom = server!!.state.user(2)
        // The message must leave both the server's inbox and the app's adapter.
        waitUntil { !server!!.state.inbox(tom).toString().contains("Room change on Friday") }
        waitUntil { inbox.adapter.messages.none { it.title == "Room change on Friday" } }
        activity.drawScreen()
    }

    @Test
    fun aPickedRecipientCanBeRemoved() {
        val activity = openTab("tom", "teach456", "Messages")
        waitUntil { activity.supportFragmentManager.all().any { it is ReportFragment && it.view != null } }
        activity.supportFragmentManager.all().filterIsInstance<ReportFragment>().single().requireView().findViewById<View>(R.id.button_right).performClick()
        var draft = activity.shown<DraftEditorFragment>()
        draft.binding.editTextBody.setText("Who has the key?")
        draft.binding.buttonRecipients.performClick()
        activity.shown<BriviLixFragment>().requireView().findViewById<SearchBar>(R.id.search_bar).editText.setText("Anna")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the search waits for the typing to settle
        activity.tap("Anna Berg")
        draft = activity.shown()
        // The recipients button shows the picked name, and send becomes enabled because the body
        // and a recipient are both set.
        waitUntil { draft.binding.buttonRecipients.text.toString() == "Anna Berg" && draft.binding.toolbarAttachment.buttonSend.isEnabled }

        // Back in the picker, the picked recipient is listed with its remove button.
        draft.binding.buttonRecipients.performClick()
        activity.shown<BriviLixFragment>()
        // The remove button is a sibling of the name's TextView, reached through their shared
        // parent.
        activity.window.decorView.findText("Anna Berg")!!.let { (it.parent as View).findViewById<View>(R.id.button_remove) }.performClick()
        // Going back from the picker returns to the draft with the removal applied.
        activity.onBackPressedDispatcher.onBackPressed()
        draft = activity.shown()
        waitUntil { draft.binding.buttonRecipients.text.isEmpty() }
        // With no recipient left, send is disabled again.
        assertFalse(draft.binding.toolbarAttachment.buttonSend.isEnabled)
    }
}
