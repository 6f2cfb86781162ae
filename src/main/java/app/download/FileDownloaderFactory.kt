/*
 * Builds one FileDownloader per request and hands it the shared reporter, client provider, file
 * helper and schedulers; score becomes the downloader's starting percent.
 */
package app.download

import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.network2.ErrorMapper
import scheduling.SchedulerProvider
import app.util5.DownloaderFactory

class FileDownloaderFactory(private val log: ErrorReporter, private val okHttpProvider: ErrorMapper, private val fileUtil: FileHelper, private val schedulers: SchedulerProvider): DownloaderFactory {
    override fun create(url: String, targetPath: String, score: Int): FileDownloader {
        return FileDownloader(url, targetPath, score, log, okHttpProvider, fileUtil, schedulers)
    }
}
