package app.download

import app.course2.DownloadItem
import app.course2.DownloadStatus

/**
 * Sets downloaded true alongside completed_but_refreshing; startDownload starts such entries
 * paused.
 */
internal object RefreshingStatusMarker : (DownloadItem) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadItem) {
    // keep as downloaded while the content is refreshed
    downloadStatusToUpdate.setDownloaded(true)
    downloadStatusToUpdate.setStatus(DownloadStatus.completed_but_refreshing)
  }
}
