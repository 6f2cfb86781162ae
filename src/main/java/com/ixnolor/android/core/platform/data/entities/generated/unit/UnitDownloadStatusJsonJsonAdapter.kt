/*
 * Converts UnitDownloadStatusJson to and from a JSON object of eighteen keys, most mapped onto
 * properties with other names: contentAlreadyDownloaded to isDeleted, downloadPercent to progress,
 * fileId to fileName, filePath to path, hasDeterminedUrl to isFinished, lastRefreshTimeStamp to
 * lastUpdated, orderWithinCourse to rank, priority to retryCount, requiresPostProcessing to
 * isSynced, supportsDownloadableContent to isDownloaded and supportsUrlCaching to isPaused.
 * fromJson fails on a null for any key read through a primitive adapter. It records which keys
 * appeared and copies only those onto a fresh instance, so absent keys keep the constructor
 * defaults. toJson writes all eighteen keys in the same order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.course2.DownloadStatus

/**
 * Transform models into json and vice versa.
 * This is how we communicate with Moshi.
 */
class UnitDownloadStatusJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitDownloadStatusJson>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are numbered
     * by it. Inserting a name in the middle shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "contentAlreadyDownloaded",
            "contentMetadataJson",
            "downloadPercent",
            "fileId",
            "filePath",
            "groupId",
            "hasDeterminedUrl",
            "isRefreshing",
            "lastRefreshTimeStamp",
            "orderWithinCourse",
            "priority",
            "requiresPostProcessing",
            "status",
            "supportsDownloadableContent",
            "supportsUrlCaching",
            "unitId",
            "url",
            "urlDeterminedTimeStamp")

    /**
     * A primitive boolean adapter shared by contentAlreadyDownloaded, isRefreshing,
     * requiresPostProcessing, supportsDownloadableContent and supportsUrlCaching. fromJson turns a
     * null from it into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "contentAlreadyDownloaded")

    /**
     * Shared by contentMetadataJson, fileId, filePath and url, any of which may be null in the
     * JSON.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "contentMetadataJson")

    /**
     * This adapter is boxed, so downloadPercent may be null. It is the only key that fills the
     * nullable progress.
     */
    private val nullableIntegerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "downloadPercent")

    /**
     * A primitive int adapter shared by groupId, orderWithinCourse, priority and unitId, each of
     * which must be non-null in the input.
     */
    private val integerAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "groupId")

    /**
     * This adapter is boxed, so hasDeterminedUrl may be null, and isFinished can hold true, false
     * or null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasDeterminedUrl")

    /**
     * Shared by lastRefreshTimeStamp and urlDeterminedTimeStamp, both nullable.
     */
    private val longAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "lastRefreshTimeStamp")

    /**
     * Whatever Moshi's DownloadStatus adapter returns is stored as-is, including null.
     */
    private val stateAdapter: JsonAdapter<DownloadStatus?> =
            moshi.adapter(DownloadStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): UnitDownloadStatusJson {
        // Locals are named after the target property, not the JSON key. So local progress holds
        // orderWithinCourse and ends up in rank, while downloadPercent ends up in progress.
        var isDeleted: Boolean? = null
        // Each Set flag separates a missing key from a present one. With the constructor defaults,
        // {} yields unitId 0, url "" and false for every non-null Boolean.
        var isDeletedSet = false
        var contentMetadataJson: String? = null
        var contentMetadataJsonSet = false
        var downloadPercent: Int? = null
        var downloadPercentSet = false
        var fileId: String? = null
        var fileIdSet = false
        var path: String? = null
        var pathSet = false
        var groupId: Int? = null
        var groupIdSet = false
        var isFinished: Boolean? = null
        var isFinishedSet = false
        var isRefreshing: Boolean? = null
        var isRefreshingSet = false
        var lastUpdated: Long? = null
        var lastUpdatedSet = false
        var progress: Int? = null
        var progressSet = false
        var retryCount: Int? = null
        var retryCountSet = false
        var isSynced: Boolean? = null
        var isSyncedSet = false
        var status: DownloadStatus? = null
        var statusSet = false
        var isDownloaded: Boolean? = null
        var isDownloadedSet = false
        var isPaused: Boolean? = null
        var isPausedSet = false
        var unitId: Int? = null
        var unitIdSet = false
        var url: String? = null
        var urlSet = false
        var urlDeterminedTimeStamp: Long? = null
        var urlDeterminedTimeStampSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // Util.unexpectedNull builds the error from the property and JSON names, both
                    // given here as the key. So {"contentAlreadyDownloaded": null} fails the whole
                    // read rather than defaulting to false.
                    isDeleted = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentAlreadyDownloaded", "contentAlreadyDownloaded", reader)
                    isDeletedSet = true
                }
                1 -> {
                    contentMetadataJson = this.stringAdapter.fromJson(reader)
                    contentMetadataJsonSet = true
                }
                2 -> {
                    downloadPercent = this.nullableIntegerAdapter.fromJson(reader)
                    downloadPercentSet = true
                }
                3 -> {
                    fileId = this.stringAdapter.fromJson(reader)
                    fileIdSet = true
                }
                4 -> {
                    path = this.stringAdapter.fromJson(reader)
                    pathSet = true
                }
                5 -> {
                    groupId = this.integerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                    groupIdSet = true
                }
                6 -> {
                    // hasDeterminedUrl accepts null and is stored in isFinished, so false and null
                    // stay distinct.
                    isFinished = this.nullableBooleanAdapter.fromJson(reader)
                    isFinishedSet = true
                }
                7 -> {
                    isRefreshing = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isRefreshing", "isRefreshing", reader)
                    isRefreshingSet = true
                }
                8 -> {
                    lastUpdated = this.longAdapter.fromJson(reader)
                    lastUpdatedSet = true
                }
                9 -> {
                    // orderWithinCourse is read into local progress and later assigned to rank; a
                    // null here fails the read.
                    progress = this.integerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orderWithinCourse", "orderWithinCourse", reader)
                    progressSet = true
                }
                10 -> {
                    retryCount = this.integerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priority", "priority", reader)
                    retryCountSet = true
                }
                11 -> {
                    isSynced = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("requiresPostProcessing", "requiresPostProcessing", reader)
                    isSyncedSet = true
                }
                12 -> {
                    // status has no fallback, so an explicit null stores null, the same result as
                    // a missing key.
                    status = this.stateAdapter.fromJson(reader)
                    statusSet = true
                }
                13 -> {
                    isDownloaded = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsDownloadableContent", "supportsDownloadableContent", reader)
                    isDownloadedSet = true
                }
                14 -> {
                    isPaused = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportsUrlCaching", "supportsUrlCaching", reader)
                    isPausedSet = true
                }
                15 -> {
                    // A null unitId fails the read, while a missing unitId key leaves the default
                    // 0.
                    unitId = this.integerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("unitId", "unitId", reader)
                    unitIdSet = true
                }
                16 -> {
                    url = this.stringAdapter.fromJson(reader)
                    urlSet = true
                }
                17 -> {
                    urlDeterminedTimeStamp = this.longAdapter.fromJson(reader)
                    urlDeterminedTimeStampSet = true
                }
                -1 -> {
                    // Any key outside the eighteen is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only keys that appeared overwrite the defaults. The elvis fallbacks on the non-null
        // fields repeat those defaults.
        return UnitDownloadStatusJson().let {
            if (isDeletedSet) it.isDeleted = isDeleted ?: false
            if (contentMetadataJsonSet) it.contentMetadataJson = contentMetadataJson
            if (downloadPercentSet) it.progress = downloadPercent
            if (fileIdSet) it.fileName = fileId
            if (pathSet) it.path = path
            if (groupIdSet) it.groupId = groupId ?: 0
            if (isFinishedSet) it.isFinished = isFinished
            if (isRefreshingSet) it.isRefreshing = isRefreshing ?: false
            if (lastUpdatedSet) it.lastUpdated = lastUpdated
            if (progressSet) it.rank = progress ?: 0
            if (retryCountSet) it.retryCount = retryCount ?: 0
            if (isSyncedSet) it.isSynced = isSynced ?: false
            if (statusSet) it.status = status
            if (isDownloadedSet) it.isDownloaded = isDownloaded ?: false
            if (isPausedSet) it.isPaused = isPaused ?: false
            if (unitIdSet) it.unitId = unitId ?: 0
            // A JSON null url keeps the default empty string, because the property cannot hold
            // null. For example, {"url": null} gives url "".
            if (urlSet) it.url = url ?: it.url
            if (urlDeterminedTimeStampSet) it.urlDeterminedTimeStamp = urlDeterminedTimeStamp
            return it
        }
    }

    override fun toJson(writer: JsonWriter, value: UnitDownloadStatusJson?) {
        // A null value throws, so writing a nullable UnitDownloadStatusJson needs the nullSafe()
        // wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every constructor property is written under the key fromJson reads it from, in options
        // order. Nullable ones may appear as null or be dropped, depending on serializeNulls.
        writer.beginObject()
        writer.name("contentAlreadyDownloaded")
        // isDeleted is written under contentAlreadyDownloaded, the reverse of branch 0.
        this.booleanAdapter.toJson(writer, value.isDeleted)
        writer.name("contentMetadataJson")
        this.stringAdapter.toJson(writer, value.contentMetadataJson)
        writer.name("downloadPercent")
        this.nullableIntegerAdapter.toJson(writer, value.progress)
        writer.name("fileId")
        this.stringAdapter.toJson(writer, value.fileName)
        writer.name("filePath")
        this.stringAdapter.toJson(writer, value.path)
        writer.name("groupId")
        this.integerAdapter.toJson(writer, value.groupId)
        writer.name("hasDeterminedUrl")
        this.nullableBooleanAdapter.toJson(writer, value.isFinished)
        writer.name("isRefreshing")
        this.booleanAdapter.toJson(writer, value.isRefreshing)
        writer.name("lastRefreshTimeStamp")
        this.longAdapter.toJson(writer, value.lastUpdated)
        // rank is written as orderWithinCourse, and progress was written above as downloadPercent.
        writer.name("orderWithinCourse")
        this.integerAdapter.toJson(writer, value.rank)
        writer.name("priority")
        this.integerAdapter.toJson(writer, value.retryCount)
        writer.name("requiresPostProcessing")
        this.booleanAdapter.toJson(writer, value.isSynced)
        writer.name("status")
        this.stateAdapter.toJson(writer, value.status)
        writer.name("supportsDownloadableContent")
        this.booleanAdapter.toJson(writer, value.isDownloaded)
        writer.name("supportsUrlCaching")
        this.booleanAdapter.toJson(writer, value.isPaused)
        writer.name("unitId")
        this.integerAdapter.toJson(writer, value.unitId)
        writer.name("url")
        // url is never null, so this key always carries a string.
        this.stringAdapter.toJson(writer, value.url)
        writer.name("urlDeterminedTimeStamp")
        this.longAdapter.toJson(writer, value.urlDeterminedTimeStamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UnitDownloadStatusJson)"
    }
}
