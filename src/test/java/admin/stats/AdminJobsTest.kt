package admin.stats

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.listeners.AdapterIds
import app.profile.ProfileFragment
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import domainuser.DomainUsersFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The profile tab, the admin's domain statistics and the domain users against the server stand-in. */
class AdminJobsTest : AppStart() {

    private fun settle(done: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    @Test
    fun theProfileTabShowsTheUsersProgressPointsLevelAndBadges() {
        val state = server!!.state
        val activity = openTab("anna", "learn123", "Profile")
        val root = activity.window.decorView
        fun shown(id: Int) = root.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()
        val gamification = state.profile(state.user(1))["gamification"] as Map<*, *>
        settle { shown(R.id.profile_points_number) == gamification["points"].toString() }
        assertEquals(gamification["level"].toString(), shown(R.id.profile_level_number))
        assertEquals(gamification["badges_count"].toString(), shown(R.id.profile_badges_number))
        assertEquals("50%", shown(R.id.profile_stats_in_progress_percent)) // one of anna's two courses is started
        activity.drawScreen()
    }

    @Test
    fun theAdminSeesTheDomainStatisticsAndOpensAFoundUsersTimeline() {
        val state = server!!.state
        state.requestPasswordReset("anna")
        val activity = openTab("tom", "teach456", "Profile")
        val root = activity.window.decorView
        settle { root.findViewById<View>(R.id.admin_view_button)?.isShown == true }
        root.findViewById<View>(R.id.admin_view_button).performClick()
        val assigned = (state.statistics()["statistics"] as List<Map<String, Any?>>).first { it["name"] == "assigned_courses" }["value"] as Double
        settle { (root.findText("Assigned courses")?.parent as? ViewGroup)?.findText(assigned.toInt().toString()) != null }

        // The search bar hands on its empty text after 200 ms, a second reload that drops the first: the stand-in
        // answers none before it has come, as pages of the first could still come after it and follow its first page.
        val users = synchronized(state) {
            root.findViewById<View>(R.id.view_users_button).performClick()
            settle { activity.supportFragmentManager.all().any { it is DomainUsersFragment && it.view != null } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            activity.supportFragmentManager.all().filterIsInstance<DomainUsersFragment>().single()
        }
        fun listed() = users.infiniteScroller.adapter.items.filter { it.type == AdapterIds.ITEM }.map { it.model?.avatarUrl }
        // The app asks for 100 users a page, then for those after the last user it holds.
        fun page(term: String, after: Int? = null) = state.domainUsers(term, 100, after)["domain_users"] as List<Map<String, Any?>>
        fun found(term: String) = page(term).map { it["name_formatted"] }
        val pages = generateSequence(page("")) { p -> page("", (p.last()["id"] as Number).toInt()).takeIf { it.isNotEmpty() } }
            .map { p -> p.map { it["name_formatted"] } }.toList()
        assertEquals(3, pages.size)
        // A reload shows the first page and asks for the next at once (the third may come too); a scroll to the end
        // asks for the rest, scrolled again until it comes (one while a page loads asks for nothing).
        settle { listed() == pages[0] + pages[1] || listed() == pages.flatten() }
        settle { users.usersRecyclerView.run { scrollBy(0, -1); scrollBy(0, 100_000) }; listed() == pages.flatten() }
        users.requireView().findViewById<EditText>(R.id.edit_search).setText("ann")
        settle { listed() == found("ann") }
        users.requireView().tap("Anna Berg")
        settle {
            activity.supportFragmentManager.all().filterIsInstance<ProfileFragment>().firstOrNull()?.eventsAdapter?.items
                ?.map { it.description.suffix?.text } == listOf("A password reset link was sent.")
        }
        activity.drawScreen()
    }
}
