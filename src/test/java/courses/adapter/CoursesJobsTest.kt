package courses.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnolor.android.AppStart
import coursedetails.CourseDetailsFragment
import org.junit.Test

/** The course list and course details (issue 9), from the start against the server stand-in. */
class CoursesJobsTest : AppStart() {

    private fun View.findText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun theCourseListShowsTheUsersCoursesAndOpensTheirDetails() {
        val activity = start()
        activity.signIn("tom", "teach456")
        val root = activity.window.decorView
        waitUntil { root.findText("First Aid Basics") != null && root.findText("Team Leadership") != null }

        var row = root.findText("Team Leadership")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        waitUntil { activity.supportFragmentManager.fragments.any { it is CourseDetailsFragment } }
    }
}
