/*
 * Builds a CourseUnitRepository from seven scope lookups. They are the first seven arguments that
 * CertificateDefinition passes to AssessmentRepository, in the same order, without ChartDataSource
 * and QuestionAnswersValidator.
 */
package app.di3

import app.course.CourseUnitRepository
import dao.CourseDao
import dao.DownloadsDao
import app.network.ReachabilityManager
import app.download.UnitContentDownloader
import app.repository.CoursesRepository
import app.unit.ItemRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [CourseUnitRepository]. */
object QuizRepositoryDefinition : (Scope, ParametersHolder) -> CourseUnitRepository {
    /**
     * The lookups run left to right; the first type with no definition throws, and nothing is
     * built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CourseUnitRepository =
        CourseUnitRepository(
            scope.get<SchedulerProvider>(),
            scope.get<ReachabilityManager>(),
            scope.get<CoursesRepository>(),
            scope.get<UnitContentDownloader>(),
            scope.get<CourseDao>(),
            scope.get<DownloadsDao>(),
            scope.get<ItemRepository>(),
        )
}
