/*
 * Keeps one unit's download record in Realm and presents it as DownloadInfo. Each interface getter
 * or setter reads or writes one stored var under a different name, so code that queries Realm must
 * use the stored names, not the interface ones. The status enum is kept by name in the type string
 * and parsed again on each read. The from function copies a DownloadItem into a new row that is
 * not yet stored in Realm.
 */
package app.storage

import app.course2.DownloadItem
import app.entities.DownloadInfo
import app.course2.DownloadStatus
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField

open class Lesson : RealmObject(), DownloadInfo {
    override fun setTitle(s: String?) {
        label = s
    }

    override val rank: Int?
        get() = score

    override val isFinished: Boolean?
        get() = locked

    override val isDownloaded: Boolean
        get() = completed

    override fun setDownloaded(value: Boolean) {
        started = value
    }

    /**
     * Stores the constant's name via toString; for a null status Kotlin's toString yields the text
     * "null", not a null column.
     */
    override fun setStatus(value: DownloadStatus?) {
        type = value.toString()
    }

    override val isQueued: Boolean
        get() = started

    override val isPaused: Boolean
        get() = visible

    override fun setUrl(s: String?) {
        code = s
    }

    override val totalBytes: Long?
        get() = duration

    override val title: String?
        get() = note

    override fun setPath(s: String?) {
        note = s
    }

    override val progress: Int
        get() = attempts

    override val url: String?
        get() = caption

    override val retryCount: Int
        get() = maxAttempts

    override val fileName: String?
        get() = code

    /**
     * A null type is replaced by "", for which valueOf throws. That case, and any stored name
     * matching no constant, is caught and reported as null.
     */
    override val status: DownloadStatus?
        get() = try {
            DownloadStatus.valueOf(type ?: "")
        } catch (e: Throwable) {
            null
        }

    override fun setRank(integer: Int?) {
        score = integer
    }

    override val path: String?
        get() = label

    /**
     * A plain stored field, unlike the others, read and written directly under its interface name.
     */
    override var groupId: Int = 0

    override val isDeleted: Boolean
        get() = expanded

    override fun setFileName(s: String?) {
        caption = s
    }

    override val isSynced: Boolean
        get() = optional

    override fun setFinished(b: Boolean?) {
        locked = b
    }

    override val lastUpdated: Long?
        get() = deadline

    override val downloadedBytes: Int
        get() = index

    override fun setTotalBytes(l: Long?) {
        duration = l
    }

    /** The unit whose content this row tracks; one row per unit. */
    @PrimaryKey
    var unitId: Int = 0

    /** Place in the download queue; the highest is fetched first. */
    var priority: Int = 0

    /** The unit's position within its course. */
    var orderWithinCourse: Int = 0

    /** Whether the unit has content that can be kept on the device. */
    var supportsDownloadableContent: Boolean = false

    var expanded: Boolean = false

    var code: String? = null

    /**
     * Stored in the Realm file under the column name _status, while Kotlin code uses type.
     */
    @RealmField("_status")
    var type: String? = null

    var index: Int = 0

    var label: String? = null

    var caption: String? = null

    var maxAttempts: Int = 0

    var score: Int? = null

    var note: String? = null

    var locked: Boolean? = null

    var visible: Boolean = false

    var deadline: Long? = null

    var attempts: Int = 0

    var started: Boolean = false

    var completed: Boolean = false

    var optional: Boolean = false

    var duration: Long? = null

    companion object {
        /** A row holding what [item] says, each value in the field its DownloadInfo getter reads. */
        fun from(item: DownloadItem): Lesson = Lesson().apply {
            // The primary key is copied first. The fields priority, orderWithinCourse and
            // supportsDownloadableContent are never set here and keep 0, 0 and false.
            unitId = item.unitId
            groupId = item.groupId
            note = item.title
            caption = item.url
            label = item.path
            code = item.fileName
            // Goes through setStatus so the enum is stored by name in type.
            setStatus(item.status)
            score = item.rank
            locked = item.isFinished
            completed = item.isDownloaded
            duration = item.totalBytes
            index = item.downloadedBytes
            // A null progress is stored as 0, since attempts is a non-null Int.
            attempts = item.progress ?: 0
            maxAttempts = item.retryCount
            started = item.isQueued
            visible = item.isPaused
            expanded = item.isDeleted
            optional = item.isSynced
            deadline = item.lastUpdated
        }
    }
}
