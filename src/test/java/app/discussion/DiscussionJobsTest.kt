package app.discussion

import androidx.recyclerview.widget.RecyclerView
import app.discussion.list.DiscussionListFragment
import app.discussion2.DiscussionPreviewAdapter
import app.discussion3.DiscussionFragment
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.screen
import com.ixnolor.android.AppStart.Companion.waitUntil
import com.ixnolor.android.AppStart
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** The discussions jobs through the app's own start: the list and one thread. */
class DiscussionJobsTest : AppStart() {

    @Test
    fun discussionsTabListsTopicsAndOpensAThread() {
        val activity = openTab("tom", "teach456", "Discussions")
        var list: RecyclerView? = null
        waitUntil {
            list = activity.supportFragmentManager.all().filterIsInstance<DiscussionListFragment>().firstOrNull()?.view?.findViewById(R.id.discussions_recycler_view)
            (list?.adapter as? DiscussionPreviewAdapter)?.discussions?.isNotEmpty() == true
        }
        val topics = (list!!.adapter as DiscussionPreviewAdapter).discussions
        assertEquals(listOf("Study group this week?", "Share a first aid story"), topics.map { it.title })

        waitUntil { list!!.findViewHolderForAdapterPosition(1) != null }
        list!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { (activity.screen() as? DiscussionFragment)?.adapter?.rows?.isNotEmpty() == true }
        val thread = (activity.screen() as DiscussionFragment).binding.recyclerView
        waitUntil { thread.findViewHolderForAdapterPosition(0) != null }
        val bodies = (0 until thread.adapter!!.itemCount).mapNotNull { thread.findViewHolderForAdapterPosition(it) }
            .map { (it as DiscussionFragment.PostsAdapter.ViewHolder).binding.textViewBody.text.toString() }
        assertEquals(true, bodies.any { "I once helped at a bus stop." in it })
    }
}
