package app.di3

import app.core.util.ErrorReporter
import app.core.util.FileHelper
import dao.CourseDao
import dao.DownloadsDao
import app.download.UnitContentDownloader
import app.injection.ServiceRegistry
import serialization.JsonParser
import app.network.ReachabilityManager
import app.offline.DownloadConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [UnitContentDownloader]; the first three arguments come from [ServiceRegistry]. */
object ApiClientDefinition : (Scope, ParametersHolder) -> UnitContentDownloader {
    /**
     * The three API objects are read from ServiceRegistry.apis when this runs rather than looked
     * up in the scope, so the scope cannot supply or override them. The other eight follow
     * constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitContentDownloader =
        UnitContentDownloader(
            ServiceRegistry.apis.courseApi,
            ServiceRegistry.apis.unitApi,
            ServiceRegistry.apis.fileApi,
            scope.get<ErrorReporter>(),
            scope.get<FileHelper>(),
            scope.get<SchedulerProvider>(),
            scope.get<ReachabilityManager>(),
            scope.get<CourseDao>(),
            scope.get<DownloadsDao>(),
            scope.get<DownloadConfig>(),
            scope.get<JsonParser>(),
        )
}
