/*
 * A no-argument callback that, when invoked, has the view model's navigator show the course-unit
 * screen for the stored course and unit index.
 */
package search

import screen.BaseScreen
import app.factory.AppRoute
import app.factory.CourseUnitScreenFactory

class CourseUnitEventAction(
    val viewModel: SearchViewModel,
    val courseId: Int,
    val unitIndex: Int
) : () -> Unit {

    override fun invoke() {

        viewModel.navigator.show(
            BaseScreen(
                AppRoute.COURSE_UNIT,
                CourseUnitScreenFactory(courseId, unitIndex)
            )
        )
    }
}
