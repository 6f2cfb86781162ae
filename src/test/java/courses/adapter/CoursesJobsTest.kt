package courses.adapter

import com.ixnolor.android.AppStart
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
import unit.UnitFragment

/** The course list and course details (issue 9), from the start against the server stand-in. */
class CoursesJobsTest : AppStart() {

    private fun FragmentActivity.courseList() = supportFragmentManager.all().filterIsInstance<CourseListFragment>().firstOrNull()

    @Test
    fun theCourseListShowsTheUsersCoursesAndOpensTheirDetails() {
        val activity = start()
        activity.signIn("tom", "teach456")
        val root = activity.window.decorView
        waitUntil { root.findText("First Aid Basics") != null && root.findText("Team Leadership") != null }

        activity.openCourse("Team Leadership")
    }

    @Test
    fun aCourseRowOffersToStartOrResumeTheCourse() {
        val activity = start()
        activity.signIn("tom", "teach456")
        waitUntil { activity.courseList()?.adapter?.itemCount == 4 }
        val list = activity.courseList()!!.binding.recyclerViewCourses
        fun button(title: String): Button {
            var row = list.findText(title)!!
            while (row.findViewById<View>(R.id.button_resume) == null) row = row.parent as View
            return row.findViewById(R.id.button_resume)
        }
        waitUntil { list.findText("First Aid Basics") != null }
        assertEquals("Start", button("First Aid Basics").text.toString())
        list.scrollToPosition(3)
        waitUntil { list.findText("Warehouse Safety") != null }
        assertEquals("Resume", button("Warehouse Safety").text.toString())
        button("Warehouse Safety").performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is CourseDetailsFragment } }
    }

    @Test
    fun sortedByCategoryTheGridGroupsTheCoursesAndACourseNotYetOpenTellsWhenItStarts() {
        val activity = start()
        SettingsManagerLocator().settingsManager.apply { sortField = SortField.CATEGORY; viewMode = ViewMode.GRID }
        activity.signIn("tom", "teach456")
        waitUntil { activity.courseList()?.adapter?.itemCount == 6 }
        val screen = activity.courseList()!!
        val rows = screen.adapter.items.map { if (it is CourseListItem.CourseListItemCategory) "[${it.category.name}]" else (it as CourseListItem.CourseListItemCourse).course.title }
        assertEquals(listOf("[Communication]", "Team Leadership", "[Safety]", "First Aid Basics", "Warehouse Safety", "Workplace Fire Drill"), rows)
        assertTrue(screen.binding.recyclerViewCourses.layoutManager is GridLayoutManager)

        screen.binding.recyclerViewCourses.scrollToPosition(5)
        waitUntil { screen.binding.recyclerViewCourses.findText("Workplace Fire Drill") != null }
        val card = screen.binding.recyclerViewCourses.findText("Workplace Fire Drill")!!.parent as View
        val availability = card.findViewById<TextView>(R.id.text_availability)
        assertEquals(View.VISIBLE, availability.visibility)
        assertTrue(availability.text.toString(), availability.text.startsWith("Starts "))
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
