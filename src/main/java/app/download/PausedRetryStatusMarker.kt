package app.download

import app.course2.DownloadItem
import app.course2.DownloadStatus

/**
 * Changes only the status; rank and path stay as they were.
 */
internal object PausedRetryStatusMarker : (DownloadItem) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadItem) {
    downloadStatusToUpdate.setStatus(DownloadStatus.paused_with_error_will_retry)
  }
}
