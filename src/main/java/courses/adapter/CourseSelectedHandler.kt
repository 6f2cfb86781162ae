package courses.adapter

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
            Observable.just(UnitNavigationResult(AccessState.AccessGranted, OpenCourseDetailsAction(course, router)))
        } else {
            unitListUseCase.getUnitProgress(course.id, unitId).map { UnitNavigationResult(it, OpenCourseUnitAction(router, course, unitId)) }
        }
        return navigation
            // A result that arrives after another course was picked is dropped.
            .filter { (viewModel.courseId ?: course.id) == course.id }
            // Navigation runs only when access is granted; the access state is passed on either way.
            .map { result ->
                if (result.accessStatus == AccessState.AccessGranted) result.navigate()
                CourseListViewModel.AccessStatusAndCourse(result.accessStatus, course)
            }
            .asSafeFlow()
    }
}
