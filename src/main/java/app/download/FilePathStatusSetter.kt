/*
 * Writes the path given at construction into the record's file name field.
 */
package app.download

import app.entities.DownloadInfo

internal class FilePathStatusSetter(private val path: String) : (DownloadInfo) -> Unit {
  override fun invoke(downloadStatus: DownloadInfo) {
    downloadStatus.setFileName(path)
  }
}
