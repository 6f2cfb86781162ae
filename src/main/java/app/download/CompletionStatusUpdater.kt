/*
 * Applied to a stored DownloadInfo when a CourseItem's download ends: it sets rank to 100, copies
 * the item's url, metadata and path into the record, then marks it completed.
 */
package app.download

import items.CourseItem
import app.entities.DownloadInfo
import app.course2.DownloadStatus

internal class CompletionStatusUpdater(private val activeDownload: CourseItem) : (DownloadInfo) -> Unit {
  override fun invoke(downloadStatusToUpdate: DownloadInfo) {
    downloadStatusToUpdate.setRank(100)
    activeDownload.content?.url?.let { downloadStatusToUpdate.setUrl(it) }
    // The metadata is parsed as JSON and written back out, so text that isn't valid JSON throws
    // here, before any path or status is set.
    activeDownload.content?.metadata?.let { downloadStatusToUpdate.setTitle(org.json.JSONObject(it).toString()) }
    if (!activeDownload.isOffline) {
      downloadStatusToUpdate.setPath(
        activeDownload.getPath()
      )
    }
    // mark as completed_metadata_only if that was last
    // status for this download
    downloadStatusToUpdate.setStatus(
      if (activeDownload.status.state == 8)
        DownloadStatus.completed_metadata_only else DownloadStatus.completed
    )
  }
}
