package app.util5

import app.download.FileDownloader

/** Makes a one-shot downloader of [url] into [targetPath], reporting progress from [score] percent. */
interface DownloaderFactory {
    fun create(url: String, targetPath: String, score: Int): FileDownloader
}
