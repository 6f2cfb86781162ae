/*
 * Builds a FileDownloaderFactory from four scope lookups: error reporting, error mapping, file
 * helpers and schedulers. The ErrorMapper is the type from the network2 package.
 */
package app.di3

import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.download.FileDownloaderFactory
import app.network2.ErrorMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [FileDownloaderFactory]. */
object DownloadManagerDefinition : (Scope, ParametersHolder) -> FileDownloaderFactory {
    /**
     * The positional order must follow the constructor, and a missing definition for any of the
     * four types makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileDownloaderFactory =
        FileDownloaderFactory(
            scope.get<ErrorReporter>(),
            scope.get<ErrorMapper>(),
            scope.get<FileHelper>(),
            scope.get<SchedulerProvider>(),
        )
}
