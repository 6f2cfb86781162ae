/*
 * Deferred action that, when invoked, shows the details screen for the captured course through the
 * given router.
 */
package courses.adapter

import app.factory.AppRoute
import app.factory.CourseDetailsScreenFactory
import app.course3.Course
import screen.BaseScreen
import screen.ScreenNavigator

class OpenCourseDetailsAction(private val course: Course, private val router: ScreenNavigator) : () -> Unit {
    override fun invoke() = router.show(BaseScreen(AppRoute.COURSE_DETAILS, CourseDetailsScreenFactory(course.id, course)))
}
