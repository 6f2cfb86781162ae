/*
 * Assembles a UnitDownloadTaskFactory from twelve scope lookups. They cover error reporting,
 * configuration, file helpers and copying, string transformation, network parameters, scheduling,
 * course storage, downloader creation, unit content and JSON parsing. Nothing comes from the
 * parameters holder.
 */
package app.di3

import app.config.AppConfig
import app.core.util.ErrorReporter
import app.core.util.FileCopier
import app.core.util.FileHelper
import app.core.util.StringTransformer
import dao.CourseDao
import app.download.UnitDownloadTaskFactory
import serialization.JsonParser
import server.NetworkParameters
import app.util5.DownloaderFactory
import app.repository.CoursesRepository
import app.unit.UnitContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import scheduling.SchedulerProvider

/** Koin `single` definition for [UnitDownloadTaskFactory]. */
object LessonPlayerDefinition : (Scope, ParametersHolder) -> UnitDownloadTaskFactory {
    /**
     * StringTransformer here is the app.core.util type, not the app.transform one that
     * SearchDefinition resolves, so the two need separate definitions. The arguments are
     * positional and must keep the constructor's order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnitDownloadTaskFactory =
        UnitDownloadTaskFactory(
            scope.get<ErrorReporter>(),
            scope.get<AppConfig>(),
            scope.get<FileHelper>(),
            scope.get<FileCopier>(),
            scope.get<StringTransformer>(),
            scope.get<NetworkParameters>(),
            scope.get<SchedulerProvider>(),
            scope.get<CourseDao>(),
            scope.get<CoursesRepository>(),
            scope.get<DownloaderFactory>(),
            scope.get<UnitContentRepository>(),
            scope.get<JsonParser>(),
        )
}
