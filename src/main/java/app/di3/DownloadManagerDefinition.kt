package app.di3

import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.download.FileDownloaderFactory
import app.network2.ErrorMapper
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [FileDownloaderFactory]. */
object DownloadManagerDefinition : (Scope, cs.a_2) -> FileDownloaderFactory {
    /**
     * ErrorMapper comes from app.network2. The four lookups must keep the FileDownloaderFactory
     * constructor order because arguments are positional.
     */
    override fun invoke(scope: Scope, parameters: cs.a_2): FileDownloaderFactory =
        FileDownloaderFactory(
            scope.get<ErrorReporter>(),
            scope.get<ErrorMapper>(),
            scope.get<FileHelper>(),
            scope.get<SchedulerProvider>(),
        )
}
