package app.download

import app.entities.DownloadInfo
import app.course2.DownloadStatus

/**
 * Sets downloaded true alongside completed_but_refreshing; startDownload starts such entries
 * paused.
 */
internal object RefreshingStatusMarker : (DownloadInfo) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadInfo) {
    // keep as downloaded while the content is refreshed
    downloadStatusToUpdate.setDownloaded(true)
    downloadStatusToUpdate.setStatus(DownloadStatus.completed_but_refreshing)
  }
}
