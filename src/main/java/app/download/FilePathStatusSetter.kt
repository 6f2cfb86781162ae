package app.download

import app.course2.DownloadItem

/**
 * Stores the given path through setFileName; setPath is left untouched.
 */
internal class FilePathStatusSetter(private val path: String) : (DownloadItem) -> Unit {
  override fun invoke(downloadStatus: DownloadItem) {
    downloadStatus.setFileName(path)
  }
}
