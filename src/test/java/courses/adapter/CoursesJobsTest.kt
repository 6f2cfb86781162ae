/*
 * Drives the app from its start through AppStart: sign in, poll with waitUntil, tap views by their
 * text, and in some tests edit the test server's state directly. These tests cover the course
 * list's rows and buttons, sorting and list or grid view, a prerequisite that blocks a course, and
 * the Rules tab of the course details. Rows exist only once RecyclerView binds them, so the tests
 * scroll before they look a row up.
 */
package courses.adapter

import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.server
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.tap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.course3.CourseListItem
import app.cytator.CytaTorAdapter
import app.cytator.CytaTorFragment
import com.google.android.material.tabs.TabLayout
import app.listing.SortField
import app.listing.ViewMode
import com.ixnolor.android.AppStart.Companion.all
import com.ixnolor.android.application.R
import coursedetails.CourseDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.ixnolor.android.AppStart.Companion.openCourse
import org.junit.Test
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import unit.UnitFragment

/** The course list and course details, from the start against the server stand-in. */
class CoursesJobsTest : AppStart() {

    /**
     * Is null until the course list fragment has been added, which is why the waits read it
     * through ?.
     */
    private fun FragmentActivity.courseList() = supportFragmentManager.all().filterIsInstance<CourseListFragment>().firstOrNull()

    @Test
    fun theCourseListShowsTheUsersCoursesAndOpensTheirDetails() {
        val activity = start()
        activity.signIn("tom", "teach456")
        val root = activity.window.decorView
        // The test waits for both titles anywhere in the window before it opens one of them.
        waitUntil { root.findText("First Aid Basics") != null && root.findText("Team Leadership") != null }

        activity.openCourse("Team Leadership")
        activity.drawScreen()
    }

    @Test
    fun aCourseRowOffersToStartOrResumeTheCourse() {
        val activity = start()
        activity.signIn("tom", "teach456")
        // Four rows means four courses and no category headers; sorted by category, the same
        // courses give six rows.
        waitUntil { activity.courseList()?.adapter?.itemCount == 4 }
        val list = activity.courseList()!!.binding.recyclerViewCourses
        // Climbs from the title's view through its parents until one of them contains
        // button_resume, which is the row holding that title. It fails if the title is not bound
        // on screen.
        fun button(title: String): Button {
            var row = list.findText(title)!!
            while (row.findViewById<View>(R.id.button_resume) == null) row = row.parent as View
            return row.findViewById(R.id.button_resume)
        }
        waitUntil { list.findText("First Aid Basics") != null }
        assertEquals("Start", button("First Aid Basics").text.toString())
        // Position 3 is the fourth course, which is not bound until it is scrolled into view.
        list.scrollToPosition(3)
        waitUntil { list.findText("Warehouse Safety") != null }
        assertEquals("Resume", button("Warehouse Safety").text.toString())
        button("Warehouse Safety").performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is CourseDetailsFragment } }
        activity.drawScreen()
    }

    @Test
    fun sortedByCategoryTheGridGroupsTheCoursesAndACourseNotYetOpenTellsWhenItStarts() {
        val activity = start()
        // The settings are written before sign-in, so the list is first built in grid view, sorted
        // by category.
        SettingsManagerLocator().settingsManager.apply { sortField = SortField.CATEGORY; viewMode = ViewMode.GRID }
        activity.signIn("tom", "teach456")
        // Six rows are the two category headers and the four courses, in the order asserted below.
        waitUntil { activity.courseList()?.adapter?.itemCount == 6 }
        val screen = activity.courseList()!!
        // Headers are written as "[name]" so that they can be told apart from course titles in the
        // asserted list.
        val rows = screen.adapter.items.map { if (it is CourseListItem.CourseListItemCategory) "[${it.category.name}]" else (it as CourseListItem.CourseListItemCourse).course.title }
        assertEquals(listOf("[Communication]", "Team Leadership", "[Safety]", "First Aid Basics", "Warehouse Safety", "Workplace Fire Drill"), rows)
        // A new list reaches the rows only on the main thread, together with the list's notice of it.
        val courses = screen.adapter.items.filterIsInstance<CourseListItem.CourseListItemCourse>().map { it.course }
        // Sending false gives the four courses without headers; Thread.sleep does not run the main
        // looper, so the count still reads 6 afterwards.
        screen.adapter.coroutineScope.launch { screen.adapter.setCourses(courses, false, WeakReference(screen.adapter)) }
        Thread.sleep(500)
        assertEquals(6, screen.adapter.itemCount)
        // Only once waitUntil lets the main thread run does the new list reach the adapter, and
        // the count becomes 4.
        waitUntil { screen.adapter.itemCount == 4 }
        // Sending true brings the headers back, six rows again.
        screen.adapter.coroutineScope.launch { screen.adapter.setCourses(courses, true, WeakReference(screen.adapter)) }
        waitUntil { screen.adapter.itemCount == 6 }
        assertTrue(screen.binding.recyclerViewCourses.layoutManager is GridLayoutManager)

        screen.binding.recyclerViewCourses.scrollToPosition(5)
        waitUntil { screen.binding.recyclerViewCourses.findText("Workplace Fire Drill") != null }
        // The availability label is looked up in the direct parent of the card's title.
        val card = screen.binding.recyclerViewCourses.findText("Workplace Fire Drill")!!.parent as View
        val availability = card.findViewById<TextView>(R.id.text_availability)
        assertEquals(View.VISIBLE, availability.visibility)
        // The actual text is the assertion's message, so a failure shows what the card said.
        assertTrue(availability.text.toString(), availability.text.startsWith("Starts "))
        activity.drawScreen()
    }

    @Test
    fun theHeaderSwitchesListAndGridAndASortPickedFromItReordersTheList() {
        val activity = start()
        activity.signIn("tom", "teach456")
        waitUntil { activity.courseList()?.adapter?.itemCount == 4 }
        val screen = activity.courseList()!!
        // Each tap toggles between views, so the second tap brings back the linear layout.
        activity.tap("List / Grid")
        assertTrue(screen.binding.recyclerViewCourses.layoutManager is GridLayoutManager)
        activity.tap("List / Grid")
        assertTrue(screen.binding.recyclerViewCourses.layoutManager !is GridLayoutManager)

        activity.tap("Sort courses")
        activity.tap("Category")
        waitUntil { screen.adapter.itemCount == 6 }
        // Index 1 is the first course after the first header, [Communication].
        assertEquals("Team Leadership", (screen.adapter.items[1] as CourseListItem.CourseListItemCourse).course.title)
    }

    @Test
    fun anUnmetPrerequisiteKeepsTheCourseClosedAndOnceMetItsRulesTabListsTheCompletionRules() {
        val activity = start()
        activity.signIn("tom", "teach456")
        waitUntil { activity.courseList()?.adapter?.itemCount == 4 }
        activity.courseList()!!.binding.recyclerViewCourses.scrollToPosition(3)
        // Warehouse Safety waits for First Aid Basics: the tap opens neither its unit nor its details, and says so.
        activity.tap("Warehouse Safety")
        // A dialog counts only if one of its texts starts with the prerequisite message and also
        // names the course it waits for.
        waitUntil { activity.supportFragmentManager.all().filterIsInstance<DialogFragment>().any { texts(it.view).any { text -> text.startsWith("Complete the prerequisites first.") && text.contains("First Aid Basics") } } }
        // The check runs across every fragment, so neither the unit nor the course details may
        // have opened anywhere.
        assertTrue(activity.supportFragmentManager.all().none { it is UnitFragment || it is CourseDetailsFragment })

        // Once tom has completed First Aid Basics (its units marked in the stand-in, put back after) a reload opens the
        // course; its Rules tab lists the rules (the default scoring rule too: the course has a test).
        val firstAid = listOf(101, 102, 103)
        // The finally block resets the unit statuses even when a step fails, so the server state
        // is left as it was seeded.
        try {
            // Marks each of the three units completed for user 2.
            firstAid.forEach { server!!.state.progressOf(2, it)["status"] = "completed" }
            // The open dialogs are dismissed so that they do not cover the list.
            activity.supportFragmentManager.all().filterIsInstance<DialogFragment>().forEach { it.dismiss() }
            val list = activity.courseList()!!.binding.recyclerViewCourses
            list.scrollToPosition(0)
            // A forced reload fetches the progress again, so the course's row can change to "Go to
            // course".
            activity.courseList()!!.reload(forceReload = true, triggeredByUser = true)
            waitUntil { list.findText("Go to course") != null }
            list.scrollToPosition(3)
            activity.openCourse("Warehouse Safety")
        } finally {
            firstAid.forEach { server!!.state.progressOf(2, it)["status"] = "not_attempted" }
        }
        waitUntil { activity.findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 }
        // Tab index 2 is the third tab, Rules.
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // A lambda, so that each poll looks up the fragment and its adapter again; it returns an
        // empty list until both exist.
        val rows = { (activity.supportFragmentManager.all().filterIsInstance<CytaTorFragment>().firstOrNull()?.recyclerView?.adapter as? CytaTorAdapter)?.items.orEmpty().map { it.title } }
        waitUntil { rows().isNotEmpty() }
        assertEquals(listOf("Units must be completed in order", "Complete the following units:", "Loading bay", "The score is the average of all tests and assignments", "Prerequisites", "First Aid Basics"), rows())
        activity.drawScreen()
    }

    /**
     * Collects the texts of all TextViews under view, depth first and in child order; views of any
     * other kind contribute nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
