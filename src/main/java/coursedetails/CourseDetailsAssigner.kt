package coursedetails

import app.course3.Course

/** The details screen's set-up action: hands it the course it shows. */
class CourseDetailsAssigner(
    private val fragment: CourseDetailsFragment,
    private val courseId: Int,
    private val course: Course,
) : () -> Unit {
    override fun invoke() {
        fragment.courseIdArg = courseId
        fragment.courseArg = course
    }
}
