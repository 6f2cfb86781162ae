/*
 * Tracks the download of one unit: its source URL, target path and file name, byte counts, status
 * and state flags. Among its members, url, title, progress, status, path, fileName, the download
 * and finish flags, and lastUpdated are var.
 */
package app.course2

interface DownloadItem {
    val unitId: Int
    var url: String
    var title: String
    var isDownloaded: Boolean
    val rank: Int
    var progress: Int?
    var status: DownloadStatus?
    val downloadedBytes: Int
    val totalBytes: Long?
    val isPaused: Boolean
    val retryCount: Int
    var path: String?
    var fileName: String?
    val groupId: Int
    var isFinished: Boolean?
    val isDeleted: Boolean
    val isSynced: Boolean
    val isQueued: Boolean
    var lastUpdated: Long?
}
