/*
 * Types queries into the search screen and checks each result tab's count against counts worked
 * out from the test server's data for user 2. It also checks that only queries of three characters
 * or more are kept as recent ones, and that a kept query, once tapped, runs again and opens a unit
 * from the results.
 */
package search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unit.UnitFragment
import java.time.Duration

/** Unified search from the Search tab against the server stand-in. */
@Suppress("UNCHECKED_CAST")
class SearchJobsTest : AppStart() {

    @Test
    fun aQueryCountsItsCoursesUnitsAndFilesIsKeptAndOpensAUnit() {
        val activity = openTab("tom", "teach456", "Search")
        waitUntil { activity.supportFragmentManager.all().any { it is SearchFragment && it.view != null } }
        val search = activity.supportFragmentManager.all().filterIsInstance<SearchFragment>().single()
        val views = search.binding()
        fun type(text: String) {
            views.searchBar.findViewById<EditText>(R.id.edit_search).setText(text)
            // Moves the main looper's clock forward 300 ms, so that work the text change posted
            // with a delay runs now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        // What the stand-in holds for tom: courses by name, their units by name, the files of courses by name or code.
        val courses = server!!.state.courses(server!!.state.user(2))
        fun String.has(q: String) = contains(q, true)
        // Builds the expected tab labels. For example, a course whose code matches q but whose
        // name does not adds its files_count to FILES and nothing to COURSES.
        fun counts(q: String) = listOf(
            "COURSES (${courses.count { (it["name"] as String).has(q) }})",
            "UNITS (${courses.sumOf { c -> (c["units"] as List<Map<String, Any?>>).count { (it["name"] as String).has(q) } }})",
            "FILES (${courses.filter { (it["name"] as String).has(q) || (it["code"] as String).has(q) }.sumOf { it["files_count"] as Int }})"
        )
        // Reads each tab's label from its custom view, where the count is shown.
        fun tabs() = (0 until views.tabs.tabCount).map { (views.tabs.getTabAt(it)!!.customView as TextView).text.toString() }

        type("s")
        waitUntil { tabs() == counts("s") }
        // A course's row shows its description under its name.
        val course = courses.first { (it["name"] as String).has("s") }
        // The description is looked up in the parent of the title's view, that is, in the same
        // row.
        waitUntil { views.recycler.findText(course["name"] as String)?.let { (it.parent as View).findText(course["description_stripped"] as String) } != null }
        type("meet")
        waitUntil { tabs() == counts("meet") }
        // The empty query shows the kept queries (3 characters and more) instead of the tabs.
        type("")
        waitUntil { views.recentList.isVisible && views.recentList.findText("meet") != null }
        // "s" has one character, so it is not kept, and the results pager is hidden.
        assertFalse(views.recycler.isVisible || views.recentList.findText("s") != null)
        views.recentList.tap("meet")
        waitUntil { views.recycler.isVisible && tabs() == counts("meet") }
        // Page 1 is the UNITS tab; without smooth scrolling the pager switches to it at once.
        views.recycler.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The tap on the unit's title opens it in the player.
        activity.tap("One-to-one meetings")
        activity.shown<UnitFragment>()
        activity.drawScreen()
    }
}
