/*
 * Marks a download record as paused after an error with no retry to follow, and resets its rank to
 * zero.
 */
package app.download

import app.entities.DownloadInfo
import app.course2.DownloadStatus

internal object PausedNoRetryStatusMarker : (DownloadInfo) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadInfo) {
    downloadStatusToUpdate.setStatus(DownloadStatus.paused_with_error_will_not_retry)
    downloadStatusToUpdate.setRank(0)
  }
}
