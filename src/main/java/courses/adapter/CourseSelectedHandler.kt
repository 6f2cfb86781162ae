package courses.adapter

import app.callbacks.KindedMapper
import app.callbacks2.MultiModeCallback
import app.course.item.UnitNavigationResult
import app.course2.AccessState
import app.course3.Course
import app.rx.asSafeFlow
import io.reactivex.rxjava3.core.Observable

class CourseSelectedHandler(private val viewModel: CourseListViewModel) : (Course) -> Any {
    override fun invoke(course: Course): Any {
        // The selected id is recorded before navigation starts.
        viewModel.courseId = course.id

        val unitListUseCase = viewModel.unitListUseCase
        val router = viewModel.router
        // sequence takes precedence over primaryItemId.
        val unitId = course.sequence ?: course.primaryItemId
        // Without a unit id only the course details screen is opened
        val navigation = if (unitId == null) {
            // With access granted, this skips the progress lookup and opens only details.
            Observable.just(UnitNavigationResult(AccessState.Granted, OpenCourseDetailsAction(course, router)))
        } else {
            unitListUseCase.getUnitProgress(course.id, unitId).map(RouteMapper(router, course, unitId))
        }
        return navigation
            .filter(MultiModeCallback(viewModel, course))
            .map(KindedMapper(course))
            .asSafeFlow()
    }
}
