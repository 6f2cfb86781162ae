package courses.adapter

import android.view.View
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.findText
import coursedetails.CourseDetailsFragment
import org.junit.Test

/** The course list and course details (issue 9), from the start against the server stand-in. */
class CoursesJobsTest : AppStart() {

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
