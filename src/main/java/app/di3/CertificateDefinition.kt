/*
 * Assembles an AssessmentRepository from nine scope lookups that cover scheduling, reachability,
 * course and download data, item storage, chart data and answer validation. The parameters holder
 * is not read, so callers need pass nothing.
 */
package app.di3

import app.platform.QuestionAnswersValidator
import app.core.util.ChartDataSource
import app.course.AssessmentRepository
import dao.CourseDao
import dao.DownloadsDao
import app.network.ReachabilityManager
import app.download.UnitContentDownloader
import app.repository.CoursesRepository
import app.unit.ItemRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [AssessmentRepository]. */
object CertificateDefinition : (Scope, ParametersHolder) -> AssessmentRepository {
    /**
     * The arguments are positional and must follow the constructor's order. The gets run left to
     * right, so the first type with no definition throws and stops the rest.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AssessmentRepository =
        AssessmentRepository(
            scope.get<SchedulerProvider>(),
            scope.get<ReachabilityManager>(),
            scope.get<CoursesRepository>(),
            scope.get<UnitContentDownloader>(),
            scope.get<CourseDao>(),
            scope.get<DownloadsDao>(),
            scope.get<ItemRepository>(),
            scope.get<ChartDataSource>(),
            scope.get<QuestionAnswersValidator>(),
        )
}
