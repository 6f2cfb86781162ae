package courses.adapter

import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.openCourse
import org.junit.Test

/** The course list and course details (issue 9), from the start against the server stand-in. */
class CoursesJobsTest : AppStart() {

    @Test
    fun theCourseListShowsTheUsersCoursesAndOpensTheirDetails() {
        val activity = start()
        activity.signIn("tom", "teach456")
        val root = activity.window.decorView
        waitUntil { root.findText("First Aid Basics") != null && root.findText("Team Leadership") != null }

        activity.openCourse("Team Leadership")
    }
}
