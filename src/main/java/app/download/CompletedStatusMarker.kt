/*
 * Sets the status of the given DownloadInfo record to completed, keeping no state of its own.
 */
package app.download

import app.entities.DownloadInfo
import app.course2.DownloadStatus

internal object CompletedStatusMarker : (DownloadInfo) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadInfo) {
    // mark this as completed
    downloadStatusToUpdate.setStatus(DownloadStatus.completed)
  }
}
