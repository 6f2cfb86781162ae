package app.download

import app.course2.DownloadItem
import app.course2.DownloadStatus

/**
 * Sets only the status; rank, path and other fields stay unchanged.
 */
internal object CompletedStatusMarker : (DownloadItem) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadItem) {
    // mark this as completed
    downloadStatusToUpdate.setStatus(DownloadStatus.completed)
  }
}
