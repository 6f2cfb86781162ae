package app.entities

import app.course2.DownloadStatus

/**
 * The stored download state of one unit. Values the downloader changes have a setter function
 * next to the read-only property.
 */
interface DownloadInfo {
    val title: String?
    fun setTitle(s: String?)
    val url: String?
    fun setUrl(s: String?)
    val path: String?
    fun setPath(s: String?)
    val fileName: String?
    fun setFileName(s: String?)
    val status: DownloadStatus?
    fun setStatus(value: DownloadStatus?)
    val rank: Int?
    fun setRank(integer: Int?)
    val isFinished: Boolean?
    fun setFinished(b: Boolean?)
    val isDownloaded: Boolean
    fun setDownloaded(value: Boolean)
    val totalBytes: Long?
    fun setTotalBytes(l: Long?)
    val downloadedBytes: Int
    val progress: Int
    val retryCount: Int
    var groupId: Int
    val isQueued: Boolean
    val isPaused: Boolean
    val isDeleted: Boolean
    val isSynced: Boolean
    val lastUpdated: Long?
}
