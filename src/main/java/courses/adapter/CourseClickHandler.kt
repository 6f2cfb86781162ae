/*
 * Click callback that opens the details screen for the tapped course through the view model's
 * router, then returns that course.
 */
package courses.adapter

import app.course3.Course
import app.factory.AppRoute
import app.factory.CourseDetailsScreenFactory
import screen.BaseScreen

class CourseClickHandler(private val viewModel: CourseListViewModel) : (Course) -> Course {
    override fun invoke(course: Course): Course {
        viewModel.router.show(BaseScreen(AppRoute.COURSE_DETAILS, CourseDetailsScreenFactory(course.id, course)))
        return course
    }
}
