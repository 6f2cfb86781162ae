/*
 * Builds a CourseSearchRepository from four scope lookups: schedulers, CourseDao,
 * CoursesRepository and RecentSearchRepositoryApi.
 */
package app.di3

import app.course.CourseSearchRepository
import dao.CourseDao
import app.repository.CoursesRepository
import app.repository.RecentSearchRepositoryApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [CourseSearchRepository]. */
object MessagingDefinition2 : (Scope, ParametersHolder) -> CourseSearchRepository {
    /**
     * RecentSearchRepositoryApi is requested by that type, so the repository gets whatever is
     * bound to it. The argument order must follow the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CourseSearchRepository =
        CourseSearchRepository(
            scope.get<SchedulerProvider>(),
            scope.get<CourseDao>(),
            scope.get<CoursesRepository>(),
            scope.get<RecentSearchRepositoryApi>(),
        )
}
