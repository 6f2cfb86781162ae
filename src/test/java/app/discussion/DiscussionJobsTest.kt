package app.discussion

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.discussion.list.DiscussionListFragment
import app.discussion2.DiscussionPreviewAdapter
import app.brirorix.BriroRixView
import app.discussion3.DiscussionFragment
import app.discussion3.DiscussionListViewModel
import app.fileviewer.UnifiedFileViewerFragment
import app.quiz.submit.PostScreen
import app.recipients.RecipientsFragment
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.screen
import com.ixnolor.android.AppStart.Companion.shown
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.AppStart.Companion.waitUntil
import com.ixnolor.android.AppStart
import com.ixnolor.android.application.R
import discussionreply.DiscussionReplyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

/** The discussions jobs through the app's own start: the list and its sorting, a thread and a reply, a new topic and its edit. */
class DiscussionJobsTest : AppStart() {

    @Test
    fun discussionsTabListsTopicsSortsThemAndRepliesInAThread() {
        val activity = openTab("tom", "teach456", "Discussions")
        var list: RecyclerView? = null
        // Returns an empty list until the list view and its DiscussionPreviewAdapter exist, which
        // keeps the wait below polling instead of throwing.
        fun titles() = (list?.adapter as? DiscussionPreviewAdapter)?.discussions.orEmpty().map { it.title }
        waitUntil {
            // The RecyclerView is searched for again on each round, because the list fragment's
            // view may not exist yet on the first tries.
            list = activity.supportFragmentManager.all().filterIsInstance<DiscussionListFragment>().firstOrNull()?.view?.findViewById(R.id.discussions_recycler_view)
            titles().isNotEmpty()
        }
        // Newest first; topics other tests create come before the seed's.
        assertEquals(listOf("Study group this week?", "Share a first aid story"), titles().takeLast(2))
        // The toolbar, which names the sort, opens the sort menu; a pick closes it and keeps only topics with replies.
        val menu = activity.findViewById<View>(R.id.menu_sort_discussions)
        (list!!.parent.parent as View).findViewById<View>(R.id.toolbar_top).performClick()
        assertTrue(menu.isShown)
        activity.findViewById<View>(R.id.sort_most_active_ever_button).performClick()
        // After "most active" is picked, the topic without replies drops out and the one with
        // replies stays.
        waitUntil { "Study group this week?" !in titles() && "Share a first aid story" in titles() }
        assertFalse(menu.isShown)
        // Each row names its topic's author; only the topic with an attachment shows the attachment icon.
        fun row(title: String) = list!!.children.map { (list!!.getChildViewHolder(it) as DiscussionPreviewAdapter.ViewHolder).binding }.firstOrNull { it.title.text == title }
        waitUntil { row("Bandage sizes") != null && row("Share a first aid story") != null }
        assertTrue(row("Share a first aid story")!!.identity.text.endsWith(" by Tom Keller"))
        // Among these two topics, only "Bandage sizes" shows its attachment icon.
        assertEquals(listOf(true, false), listOf(row("Bandage sizes")!!, row("Share a first aid story")!!).map { it.attachmentIcon.isVisible })
        // The state icons have images (no seed topic is private, so the visibility icon stays hidden).
        assertTrue(row("Bandage sizes")!!.run { attachmentIcon.drawable != null && visibilityIcon.drawable != null })

        activity.tap("Share a first aid story")
        val thread = activity.shown<DiscussionFragment>()
        waitUntil { thread.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // Each post names its author, and its HTML reads without tags.
        val posts = (0 until thread.adapter.itemCount).mapNotNull { thread.binding.recyclerView.findViewHolderForAdapterPosition(it) }
            .map { (it as DiscussionFragment.PostsAdapter.ViewHolder).binding.let { b -> b.textViewAuthor.text.toString() to b.textViewBody.text.toString().trim() } }
        assertTrue(("Tom Keller" to "Have you ever helped someone?") in posts)
        assertTrue(("Anna Berg" to "I once helped at a bus stop.") in posts)

        (thread.binding.recyclerView.findViewHolderForAdapterPosition(0) as DiscussionFragment.PostsAdapter.ViewHolder).binding.buttonReply.performClick()
        val reply = activity.shown<DiscussionReplyFragment>()
        assertEquals("Have you ever helped someone?", reply.binding.textViewReplyingTo.text.toString().trim())
        reply.binding.editTextReply.setText("I kept someone warm until help came.")
        reply.binding.toolbarAttachment.buttonSend.performClick()
        // The server's copy of discussion 1 is turned into a string and searched for the reply
        // text.
        waitUntil { server!!.state.discussion(server!!.state.user(2), 1).toString().contains("I kept someone warm until help came.") }
        activity.drawScreen()
    }

    /** The list's new-topic button opens the topic editor. */
    private fun FragmentActivity.newTopic(): PostScreen {
        // The new-topic button is clicked only once it is shown, so the click is not lost on a
        // screen that has not appeared yet.
        waitUntil { window.decorView.findViewById<View>(R.id.button_right)?.isShown == true }
        window.decorView.findViewById<View>(R.id.button_right).performClick()
        return shown()
    }

    /** Back from the editor, the topic is opened from the list and its post tapped to edit it. */
    private fun FragmentActivity.editTopic(title: String, post: String): PostScreen {
        // Waiting for the editor to close first keeps tap(title) from searching the editor's own
        // views.
        waitUntil { screen() !is PostScreen }
        tap(title)
        shown<DiscussionFragment>()
        tap(post)
        return shown()
    }

    /**
     * topics() assumes that the server's "discussions" value is a list of maps.
     */
    private fun topics() = server!!.state.discussions(server!!.state.user(2))["discussions"] as List<Map<String, Any?>>

    @Test
    fun aTopicIsCreatedForACourseAndEdited() {
        val activity = openTab("tom", "teach456", "Discussions")
        var editor = activity.newTopic()
        editor.binding.editTextMessage.setText("Bring bandages.")
        // A title made only of spaces counts as empty, so send stays disabled even though a
        // message is filled in.
        editor.binding.editTextTitle.setText("   ")
        assertFalse("a topic without a title can't be sent", editor.binding.composerView.buttonSend.isEnabled)

        editor.binding.editTextTitle.setText("Practice on Friday")
        editor.binding.buttonAudience.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Triggers the popup's click listener directly with the item whose id is 3; this is the
        // choice that leads to RecipientsFragment.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(3))
        activity.shown<RecipientsFragment>()
        activity.tap("First Aid Basics")
        // Picking the course returns to the editor, so the editor is looked up again rather than
        // reusing the earlier instance.
        editor = activity.shown()
        editor.binding.composerView.buttonSend.performClick()
        waitUntil { topics().any { it["title"] == "Practice on Friday" } }
        // The topic is stored with course_id 10, which is the course picked as "First Aid Basics".
        assertEquals(10, topics().first { it["title"] == "Practice on Friday" }["course_id"])

        editor = activity.editTopic("Practice on Friday", "Bring bandages.")
        editor.binding.editTextTitle.setText("Practice on Saturday")
        editor.binding.composerView.buttonSend.performClick()
        waitUntil { topics().any { it["title"] == "Practice on Saturday" } }
        activity.drawScreen()
    }

    @Test
    fun aReplyInAThreadIsCommentedOn() {
        val activity = openTab("tom", "teach456", "Discussions")
        // Topics other tests create come first: scroll down to the seed's.
        waitUntil { activity.window.decorView.findText("Share a first aid story")?.isShown == true ||
            false.also { activity.findViewById<RecyclerView>(R.id.discussions_recycler_view)?.scrollBy(0, 200) } }
        activity.tap("Share a first aid story")
        var thread = activity.shown<DiscussionFragment>()
        // Finds the first row whose post body contains text, or -1 if none does.
        fun row(text: String) = thread.adapter.rows.indexOfFirst { text in it.post.body }
        waitUntil { row("I once helped at a bus stop.") >= 0 && thread.binding.recyclerView.findViewHolderForAdapterPosition(row("I once helped at a bus stop.")) != null }
        val reply = row("I once helped at a bus stop.")
        (thread.binding.recyclerView.findViewHolderForAdapterPosition(reply) as DiscussionFragment.PostsAdapter.ViewHolder).binding.buttonReply.performClick()
        val comment = activity.shown<DiscussionReplyFragment>()
        comment.binding.editTextReply.setText("Which bus stop was it?")
        comment.binding.toolbarAttachment.buttonSend.performClick()

        // The comment is filed under the reply it answers, and the thread shows it in that reply's group.
        val replies = { server!!.state.discussion(server!!.state.user(2), 1)["replies"] as List<Map<String, Any?>> }
        waitUntil { replies().any { it["body"] == "Which bus stop was it?" } }
        assertEquals(11, replies().first { it["body"] == "Which bus stop was it?" }["parent_id"])
        thread = activity.shown()
        waitUntil { row("Which bus stop was it?") >= 0 }
        // The reply and its comment must fall in the same group of the thread's rows.
        assertEquals(thread.adapter.rows[row("I once helped at a bus stop.")].groupIndex, thread.adapter.rows[row("Which bus stop was it?")].groupIndex)
        activity.drawScreen()
    }

    @Test
    fun aTopicWithAnAttachmentKeepsItWhenEdited() {
        val activity = openTab("tom", "teach456", "Discussions")
        var editor = activity.newTopic()
        editor.binding.editTextTitle.setText("Kit checklist")
        editor.binding.editTextMessage.setText("What goes in the kit?")
        // The attach button opens the document picker; the picked file is uploaded and sent with the topic.
        editor.binding.composerView.findViewById<View>(R.id.button_attach).performClick()
        val picked = File.createTempFile("kit", ".txt").apply { writeText("gauze, tape") }
        // Answers the picker activity the editor started with RESULT_OK and the temp file's Uri,
        // just as if the file had been picked.
        shadowOf(activity).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) }
        waitUntil { editor.binding.composerView.attachments.isNotEmpty() }
        editor.binding.composerView.buttonSend.performClick()
        fun topic() = topics().firstOrNull { it["description"] == "What goes in the kit?" }
        waitUntil { topic() != null }
        // The server stores the uploaded attachment under the temp file's own name.
        assertEquals(picked.name, (topic()!!["attachment"] as Map<*, *>)["title"])

        editor = activity.editTopic("Kit checklist", "What goes in the kit?")
        editor.binding.editTextTitle.setText("First aid kit checklist")
        editor.binding.composerView.buttonSend.performClick()
        waitUntil { topic()!!["title"] == "First aid kit checklist" }
        // After editing only the title, the attachment is still the same file.
        assertEquals(picked.name, (topic()!!["attachment"] as Map<*, *>)["title"])
        activity.drawScreen()
    }

    /** Opens the topic [title] from the list, scrolling down to it (topics other tests create come first). */
    private fun FragmentActivity.openThread(title: String): DiscussionFragment {
        waitUntil { window.decorView.findText(title)?.isShown == true ||
            false.also { findViewById<RecyclerView>(R.id.discussions_recycler_view)?.scrollBy(0, 200) } }
        tap(title)
        return shown()
    }

    /** The thread's row of the post holding [text], scrolled into view. */
    private fun DiscussionFragment.row(text: String): DiscussionFragment.PostsAdapter.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        // The row is scrolled into view and looked up again on each round until its view holder
        // has been laid out.
        waitUntil { adapter.rows.indexOfFirst { text in it.post.body }.let { i ->
            i >= 0 && binding.recyclerView.also { it.scrollToPosition(i) }.findViewHolderForAdapterPosition(i).also { holder = it } != null } }
        return holder as DiscussionFragment.PostsAdapter.ViewHolder
    }

    private fun replies(discussion: Int) = server!!.state.discussion(server!!.state.user(2), discussion)["replies"] as List<Map<String, Any?>>

    @Test
    fun aTopicIsDeletedByItsAuthor() {
        val activity = openTab("tom", "teach456", "Discussions")
        // Deleting the first post of "Old drill notes" deletes the whole topic.
        activity.openThread("Old drill notes").row("Bring a whistle.").binding.buttonDelete.performClick()
        // Back on the list, the notice shows and the topic is gone from the list and the server.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        waitUntil { content.children.any { it is BriroRixView && it.isShowing && it.message.toString() == activity.getString(R.string.topic_deleted) } }
        assertTrue(topics().none { it["title"] == "Old drill notes" })
        val list = activity.findViewById<RecyclerView>(R.id.discussions_recycler_view).adapter as DiscussionPreviewAdapter
        // Requiring a non-empty list keeps an empty, still-loading list from passing the none
        // check.
        waitUntil { list.discussions.isNotEmpty() && list.discussions.none { it.title == "Old drill notes" } }
    }

    @Test
    fun aReplyIsDeletedByItsAuthor() {
        val thread = openTab("tom", "teach456", "Discussions").openThread("Bandage sizes")
        thread.row("Small ones for fingers.").binding.buttonDelete.performClick()
        waitUntil { replies(3002).none { "Small ones for fingers." in it["body"].toString() } }
        waitUntil { thread.adapter.rows.none { "Small ones for fingers." in it.post.body } }
    }

    @Test
    fun aReplyIsEditedByItsAuthor() {
        val activity = openTab("tom", "teach456", "Discussions")
        // Clicking the row of tom's own reply opens it in the post editor.
        activity.openThread("Bandage sizes").row("Large ones for knees.").itemView.performClick()
        val editor = activity.shown<PostScreen>()
        editor.binding.editTextMessage.setText("Large ones for knees and elbows.")
        editor.binding.composerView.buttonSend.performClick()
        waitUntil { replies(3002).any { it["body"] == "Large ones for knees and elbows." } }
        activity.shown<DiscussionFragment>().row("Large ones for knees and elbows.")
    }

    @Test
    fun anotherUsersReplyCannotBeDeleted() {
        val thread = openTab("tom", "teach456", "Discussions").openThread("Bandage sizes")
        val other = thread.row("Medium ones fit most.")
        assertFalse(other.binding.buttonDelete.isShown)
        var answered = false
        // The output emits once the delete request has been answered, which tells the test when to
        // check the server.
        thread.viewModel.deletePostTransformer.output.subscribe { answered = true }
        // Tom is shown no delete button on anna's reply; a delete that is sent anyway is refused.
        other.binding.buttonDelete.performClick()
        waitUntil { answered }
        // The server keeps the reply, so the delete was refused.
        assertTrue(replies(3002).any { "Medium ones fit most." in it["body"].toString() })
        thread.row("Medium ones fit most.")
    }

    @Test
    fun aPostsAttachmentOpensInTheFileViewer() {
        val activity = openTab("tom", "teach456", "Discussions")
        val attachment = activity.openThread("Bandage sizes").row("See the size chart.").binding.textViewAttachment
        assertEquals("bandage-sizes.pdf", attachment.text.toString())
        attachment.performClick()
        val viewer = activity.shown<UnifiedFileViewerFragment>()
        waitUntil { viewer.requireView().findText("bandage-sizes.pdf") != null }
    }

    @Test
    fun aThreadSortsByMostLiked() {
        val thread = openTab("tom", "teach456", "Discussions").openThread("Bandage sizes")
        thread.row("Medium ones fit most.")
        // The first row's type is recorded as 1 before the sort changes.
        assertEquals(1, thread.adapter.rows.first().type)
        // The thread has no control of its own for its sort: it is set where the thread keeps it, and the thread reloads.
        thread.viewModel.state.refreshParams.sort = DiscussionListViewModel.PostSort.MostLikes
        // Pushing a value to reloadSubject makes the thread reload with the new sort, after which
        // the most-liked reply comes first.
        thread.viewModel.reloadSubject.onNext(Unit)
        waitUntil { "Medium ones fit most." in thread.adapter.rows.first().post.body }
    }
}
