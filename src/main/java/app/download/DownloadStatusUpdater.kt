/*
 * Copies the given status and the settings' current rank onto a DownloadItem. When the shared path
 * reference holds a non-empty path, it also marks the item finished, stores that path as its url,
 * sets totalBytes from the downloader's currentTimeSeconds, and serializes the unit metadata into
 * the title.
 */
package app.download

import items.CourseItem
import app.course2.DownloadItem
import app.course2.DownloadStatus
import app.unit.UnitContent
import kotlin.jvm.internal.Ref

class DownloadStatusUpdater(val status: DownloadStatus, val settings: CourseItem, val pathRef: Ref.ObjectRef<String?>, val converter: UnitContentDownloader, val metadataRef: Ref.ObjectRef<UnitContent?>) : (DownloadItem) -> Unit {

    override operator fun invoke(downloadStatusToUpdate: DownloadItem) {
        downloadStatusToUpdate.status = status
        downloadStatusToUpdate.rank = settings.currentState().rank
        val path = pathRef.element
        if (path != null && path.isNotEmpty()) {
            downloadStatusToUpdate.totalBytes = converter.currentTimeSeconds().toLong()
            downloadStatusToUpdate.finished = true
            downloadStatusToUpdate.url = pathRef.element
            // A missing unit or missing metadata is serialized as an empty map, and a serializer
            // failure leaves the title null.
            var metadata = metadataRef.element?.metadata ?: mapOf()
            downloadStatusToUpdate.title = try {
                converter.metadataSerializer.serialize(metadata)
            } catch (t: Throwable) { null }
        }
    }


}
