package app.di3

import app.courses.DownloadRepository
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [DownloadRepository]. */
object FileStorageDefinition : (Scope, cs.a_2) -> DownloadRepository {
    /**
     * DownloadRepository receives only the SchedulerProvider resolved from this scope.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): DownloadRepository =
        DownloadRepository(scope.get<SchedulerProvider>())
}
