/*
 * Converts ScormJson to and from a flat JSON object of ten keys, each tied to a ScormJson property
 * with a different name: commit_url to identifier, datafromlms to title, lesson_location to url,
 * lesson_status to summary, objectives to completable, student_id to sortOrder, student_name to
 * path, suspend_data to entryPoint, total_time to version and scorm_extra to extra. fromJson
 * accepts the keys in any order, matches each by its index in options, and copies only the keys
 * that appeared onto a new ScormJson. toJson writes every property back under the key fromJson
 * reads it from.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Transform models into json and vice versa.
 * This is how we communicate with Moshi.
 */
class ScormJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ScormJson>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are numbered
     * to match. Inserting or reordering a name therefore shifts which property each later key
     * fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "scorm_extra",
            "commit_url",
            "datafromlms",
            "lesson_location",
            "lesson_status",
            "objectives",
            "student_id",
            "student_name",
            "suspend_data",
            "total_time")

    /**
     * Each adapter is looked up once per adapter instance and reused for every read and write. The
     * trailing string only labels Moshi's lookup errors.
     */
    private val scormExtraJsonAdapter: JsonAdapter<ScormExtraJson?> =
            moshi.adapter(ScormExtraJson::class.java, emptySet(), "_scorm_extra")

    /**
     * One adapter serves all seven string-valued keys.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "commit_url")

    /**
     * This uses the boxed Boolean type, so a JSON null for objectives reads as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "objectives")

    /**
     * This uses the boxed Int type, so a null student_id reads as null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "student_id")

    override fun fromJson(reader: JsonReader): ScormJson {
        // Each value has a Set flag so an explicit JSON null can be told apart from a missing key.
        // For example, {"lesson_status": null} sets summary to null, while {} leaves summary as
        // ScormJson() created it.
        var extra: ScormExtraJson? = null
        var extraSet = false
        var scormJson: String? = null
        var scormJsonSet = false
        // At the end, locals are copied into differently named properties, for example
        // downloadLink into title and progress into version.
        var downloadLink: String? = null
        var downloadLinkSet = false
        var currentLocation: String? = null
        var currentLocationSet = false
        var currentStatus: String? = null
        var currentStatusSet = false
        var hasMovedOn: Boolean? = null
        var hasMovedOnSet = false
        var userId: Int? = null
        var userIdSet = false
        var user: String? = null
        var userSet = false
        var resumeData: String? = null
        var resumeDataSet = false
        var progress: String? = null
        var progressSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    extra = this.scormExtraJsonAdapter.fromJson(reader)
                    extraSet = true
                }
                1 -> {
                    scormJson = this.stringAdapter.fromJson(reader)
                    scormJsonSet = true
                }
                2 -> {
                    downloadLink = this.stringAdapter.fromJson(reader)
                    downloadLinkSet = true
                }
                3 -> {
                    currentLocation = this.stringAdapter.fromJson(reader)
                    currentLocationSet = true
                }
                4 -> {
                    currentStatus = this.stringAdapter.fromJson(reader)
                    currentStatusSet = true
                }
                5 -> {
                    hasMovedOn = this.booleanAdapter.fromJson(reader)
                    hasMovedOnSet = true
                }
                6 -> {
                    userId = this.integerAdapter.fromJson(reader)
                    userIdSet = true
                }
                7 -> {
                    user = this.stringAdapter.fromJson(reader)
                    userSet = true
                }
                8 -> {
                    resumeData = this.stringAdapter.fromJson(reader)
                    resumeDataSet = true
                }
                9 -> {
                    progress = this.stringAdapter.fromJson(reader)
                    progressSet = true
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects or arrays, so extra keys do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The return inside let exits fromJson with the filled instance.
        return ScormJson().let {
            if (extraSet) it.extra = extra
            if (scormJsonSet) it.identifier = scormJson
            if (downloadLinkSet) it.title = downloadLink
            if (currentLocationSet) it.url = currentLocation
            if (currentStatusSet) it.summary = currentStatus
            if (hasMovedOnSet) it.completable = hasMovedOn
            if (userIdSet) it.sortOrder = userId
            if (userSet) it.path = user
            if (resumeDataSet) it.entryPoint = resumeData
            if (progressSet) it.version = progress
            return it
        }
    }

    override fun toJson(writer: JsonWriter, value: ScormJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All ten keys are written every time. Whether a null property appears as null or is
        // dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("scorm_extra")
        this.scormExtraJsonAdapter.toJson(writer, value.extra)
        writer.name("commit_url")
        this.stringAdapter.toJson(writer, value.identifier)
        writer.name("datafromlms")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("lesson_location")
        this.stringAdapter.toJson(writer, value.url)
        writer.name("lesson_status")
        this.stringAdapter.toJson(writer, value.summary)
        writer.name("objectives")
        this.booleanAdapter.toJson(writer, value.completable)
        writer.name("student_id")
        this.integerAdapter.toJson(writer, value.sortOrder)
        writer.name("student_name")
        this.stringAdapter.toJson(writer, value.path)
        writer.name("suspend_data")
        this.stringAdapter.toJson(writer, value.entryPoint)
        writer.name("total_time")
        this.stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ScormJson)"
    }
}
