package app.download

import app.course2.DownloadItem
import app.course2.DownloadStatus

/**
 * Also resets rank to 0, unlike the will-retry marker.
 */
internal object PausedNoRetryStatusMarker : (DownloadItem) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadItem) {
    downloadStatusToUpdate.setStatus(DownloadStatus.paused_with_error_will_not_retry)
    downloadStatusToUpdate.setRank(0)
  }
}
