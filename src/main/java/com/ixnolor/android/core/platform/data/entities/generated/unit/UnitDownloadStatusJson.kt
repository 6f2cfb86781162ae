/*
 * Holds one unit's download state as a mutable DownloadItem. Non-null fields default to 0, an
 * empty string or false, and the rest default to null. Several DownloadItem members read
 * differently named properties: title reads contentMetadataJson, totalBytes reads
 * urlDeterminedTimeStamp, isQueued reads isRefreshing and downloadedBytes reads unitId.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.DownloadItem
import app.course2.DownloadStatus
import app.storage.Lesson

@JsonClass(generateAdapter = true)
class UnitDownloadStatusJson(

    @get:JvmName("getUnitId")
    @set:JvmName("setUnitId")
    override var unitId: Int = 0,

    override var url: String = "",

    var contentMetadataJson: String? = null,

    override var isFinished: Boolean? = null,

    override var isDownloaded: Boolean = false,

    var isRefreshing: Boolean = false,

    override var status: DownloadStatus? = null,

    override var isPaused: Boolean = false,

    @get:JvmName("getUrlDeterminedTimeStamp")
    @set:JvmName("setUrlDeterminedTimeStamp")
    var urlDeterminedTimeStamp: Long? = null,

    override var path: String? = null,

    override var progress: Int? = null,

    override var groupId: Int = 0,

    override var isDeleted: Boolean = false,

    override var rank: Int = 0,

    override var fileName: String? = null,

    override var retryCount: Int = 0,

    override var isSynced: Boolean = false,

    override var lastUpdated: Long? = null

) : DownloadItem {

    /**
     * Writes the value that totalBytes returns.
     */
    fun setTotalBytes(totalBytes: Long?) {
        urlDeterminedTimeStamp = totalBytes
    }

    override val totalBytes: Long? get() {
        return urlDeterminedTimeStamp
    }

    /**
     * A null contentMetadataJson reads as an empty string, so title is never null.
     */
    override var title: String
        get() = contentMetadataJson ?: ""
        set(value) {
            contentMetadataJson = value
        }

    override val isQueued: Boolean get() = isRefreshing

    override val downloadedBytes: Int get() {
        return unitId
    }

    /**
     * from passes all eighteen values by position, with row.isQueued filling isRefreshing and
     * row.totalBytes filling urlDeterminedTimeStamp. Reordering constructor parameters of the same
     * type would swap values silently. A null row url becomes an empty string, and a null rank
     * becomes 0.
     */
    companion object {
        /** A detached copy of a stored row, each value from its DownloadInfo getter (the reverse of [Lesson.from]). */
        fun from(row: Lesson) = UnitDownloadStatusJson(row.unitId, row.url ?: "", row.title, row.isFinished, row.isDownloaded,
            row.isQueued, row.status, row.isPaused, row.totalBytes, row.path, row.progress, row.groupId, row.isDeleted,
            row.rank ?: 0, row.fileName, row.retryCount, row.isSynced, row.lastUpdated)
    }

}
