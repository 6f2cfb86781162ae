/*
 * Each call creates a new CourseDetailsFragment and sets its o to a CourseDetailsAssigner holding
 * that fragment, the course id and the course, before returning it.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.course3.Course
import coursedetails.CourseDetailsAssigner
import coursedetails.CourseDetailsFragment

class CourseDetailsScreenFactory(
    private val courseId: Int,
    private val course: Course
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return CourseDetailsFragment().apply {
            o = CourseDetailsAssigner(this, courseId, course)
        }
    }
}
