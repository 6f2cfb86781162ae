/*
 * Builds a CourseRepository from the API, course feed, scheduler provider, course database and
 * reachability manager, each resolved from the scope by type.
 */
package app.di3

import app.repository.CourseRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CourseDetailsDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    CourseRepository(
        api = scope.get(),
        courseFeed = scope.get(),
        schedulerProvider = scope.get(),
        dbCourses = scope.get(),
        reachabilityManager = scope.get()
    )
}
