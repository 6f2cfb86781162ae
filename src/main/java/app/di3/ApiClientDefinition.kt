package app.di3

import app.config.AppConfig
import app.core.util.ErrorReporter
import app.core.util.FileHelper
import dao.CourseDao
import dao.DownloadsDao
import app.download.UnitContentDownloader
import serialization.JsonParser
import app.network.ReachabilityManager
import app.util5.UnitTaskFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [UnitContentDownloader]; the folder name and low-priority limit are the constants below, the concurrency is the config's [AppConfig.maxParallelRequests]. */
object ApiClientDefinition : (Scope, ParametersHolder) -> UnitContentDownloader {
    /** Downloads folder under the app's files; no name for it is written elsewhere. */
    const val FOLDER_NAME = "downloads"

    /** Downloads running at once in low-priority mode; no value is written elsewhere. */
    const val LOW_PRIORITY_DOWNLOADS = 1

    /** The other eight arguments follow constructor order. */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitContentDownloader =
        UnitContentDownloader(
            FOLDER_NAME,
            LOW_PRIORITY_DOWNLOADS,
            scope.get<AppConfig>().maxParallelRequests,
            scope.get<ErrorReporter>(),
            scope.get<FileHelper>(),
            scope.get<SchedulerProvider>(),
            scope.get<ReachabilityManager>(),
            scope.get<CourseDao>(),
            scope.get<DownloadsDao>(),
            scope.get<UnitTaskFactory>(),
            scope.get<JsonParser>(),
        )
}
