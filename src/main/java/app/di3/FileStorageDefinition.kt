/*
 * Builds a DownloadRepository whose only dependency is the scope's SchedulerProvider; the
 * parameters are not read.
 */
package app.di3

import app.courses.DownloadRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [DownloadRepository]. */
object FileStorageDefinition : (Scope, ParametersHolder) -> DownloadRepository {
    /**
     * Throws if SchedulerProvider has no definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadRepository =
        DownloadRepository(scope.get<SchedulerProvider>())
}
