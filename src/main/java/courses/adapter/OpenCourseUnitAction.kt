/*
 * Deferred action that navigates to a course unit, sending the course details screen and the unit
 * screen in one showAll call.
 */
package courses.adapter

import app.factory.AppRoute
import app.factory.CourseDetailsScreenFactory
import app.factory.CourseUnitScreenFactory
import app.course3.Course
import screen.BaseScreen
import screen.ScreenNavigator
import screen.ScreenSpec

class OpenCourseUnitAction(private val router: ScreenNavigator, private val course: Course, private val unitIndex: Int) : () -> Unit {
    override fun invoke() {
        // Details comes first in the array, then the unit screen for unitIndex; both go to the
        // root destination.
        router.showAll(screens = arrayOf(
            BaseScreen(AppRoute.COURSE_DETAILS, CourseDetailsScreenFactory(course.id, course)),
            BaseScreen(AppRoute.COURSE_UNIT, CourseUnitScreenFactory(course.id, unitIndex)) as ScreenSpec
        ), destination = ScreenNavigator.Destination.RootDestination)
    }
}
