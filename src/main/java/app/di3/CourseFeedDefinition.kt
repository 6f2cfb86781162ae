package app.di3

import app.account.CourseFeed
import app.courses.CourseListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition of the course list's [CourseFeed]: [CourseListRepository]. */
object CourseFeedDefinition : (Scope, ParametersHolder) -> CourseFeed {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CourseFeed =
        CourseListRepository(scope.get(), scope.get(), scope.get())
}
