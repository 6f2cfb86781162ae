/*
 * Marks a download record as paused after an error with a retry to follow; its rank stays as it
 * was.
 */
package app.download

import app.entities.DownloadInfo
import app.course2.DownloadStatus

internal object PausedRetryStatusMarker : (DownloadInfo) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadInfo) {
    downloadStatusToUpdate.setStatus(DownloadStatus.paused_with_error_will_retry)
  }
}
