/*
 * Builds a CourseUnitStatusProvider from five scope lookups: SchedulerProvider,
 * ReachabilityManager, CourseDao, CoursesRepository and UnitContentDownloader. The parameters
 * holder is not read.
 */
package app.di3

import app.content3.CourseUnitStatusProvider
import dao.CourseDao
import app.network.ReachabilityManager
import app.download.UnitContentDownloader
import app.repository.CoursesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [CourseUnitStatusProvider]. */
object EnrollmentDefinition2 : (Scope, ParametersHolder) -> CourseUnitStatusProvider {
    /**
     * The lookups run left to right; the first type without a definition throws and the remaining
     * ones are never resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CourseUnitStatusProvider =
        CourseUnitStatusProvider(
            scope.get<SchedulerProvider>(),
            scope.get<ReachabilityManager>(),
            scope.get<CourseDao>(),
            scope.get<CoursesRepository>(),
            scope.get<UnitContentDownloader>(),
        )
}
