/*
 * Builds a UnitDownloadTask for each download item and optional target path. It passes every task
 * the same reporter, configuration, file and zip helpers, network parameters, schedulers, DAO,
 * repositories and downloader factory. Each returned task is new and still unstarted. The caller
 * subscribes to its status flowable and then calls start once.
 */
package app.download

import app.core.util.ErrorReporter
import app.core.util.FileCopier
import app.core.util.FileHelper
import app.core.util.StringTransformer
import app.course2.DownloadItem
import dao.CourseDao
import app.repository.CoursesRepository
import serialization.JsonParser
import server.NetworkParameters
import scheduling.SchedulerProvider
import app.unit.UnitContentRepository
import app.config.AppConfig
import items.CourseItem
import app.util5.DownloaderFactory
import app.util5.UnitTaskFactory

class UnitDownloadTaskFactory(private val log: ErrorReporter, private val config: AppConfig, private val fileUtil: FileHelper, private val zipUtil: FileCopier, private val htmlUtil: StringTransformer, private val networkParameters: NetworkParameters, private val schedulers: SchedulerProvider, private val dbCourses: CourseDao, private val coursesRepository: CoursesRepository,
    private val fileDownloaderFactory: DownloaderFactory, private val unitContentUrlUtil: UnitContentRepository, private val jsonSerialization: JsonParser): UnitTaskFactory {
    /**
     * A null path is accepted here, but downloadFile later fails the task when no path is set.
     */
    override fun create(item: DownloadItem, path: String?): CourseItem {
        return UnitDownloadTask(item, path, log, config, fileUtil, zipUtil, htmlUtil, networkParameters, schedulers, dbCourses, coursesRepository, fileDownloaderFactory, unitContentUrlUtil, jsonSerialization)
    }
}
