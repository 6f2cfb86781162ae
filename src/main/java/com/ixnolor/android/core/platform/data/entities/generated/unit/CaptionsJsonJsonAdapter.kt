/*
 * Converts CaptionsJson to and from a JSON object with an entries array and a show flag. Unlike
 * AnswersJson, entries is nullable, so both an absent name and an explicit null leave it null.
 * Each array element goes through the Moshi instance's CaptionsEntryJson adapter.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import java.io.IOException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JsonAdapter for CaptionsJson
 */
class CaptionsJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CaptionsJson>() {
    private val options = JsonReader.Options.of("entries", "show")
    /**
     * Builds a list adapter for MutableList<CaptionsEntryJson>, so each array element is parsed by
     * the entry adapter. For example, {"entries": []} gives an empty list, not null.
     */
    private val entriesAdapter =
        moshi.adapter<MutableList<CaptionsEntryJson>?>(
            Types.newParameterizedType(MutableList::class.java, CaptionsEntryJson::class.java),
            emptySet(),
            "_entries",
        )
    private val showAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "show")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CaptionsJson {
        reader.beginObject()
        var entries: MutableList<CaptionsEntryJson>? = null
        var show: Boolean? = null

        // The flags mark names that appeared. Both fields default to null, so an explicit null and
        // a missing name give the same object.
        var entriesSet = false
        var showSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    entries = entriesAdapter.fromJson(reader)
                    entriesSet = true
                }
                1 -> {
                    show = showAdapter.fromJson(reader)
                    showSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CaptionsJson()
        if (entriesSet) {
            result.entries = entries
        }
        if (showSet) {
            result.show = show
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CaptionsJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entries")
        // A null entries list is handed to the writer as a null value. Whether the name then
        // appears as null or is dropped depends on the writer's serializeNulls setting.
        entriesAdapter.toJson(writer, value_.entries)
        writer.name("show")
        showAdapter.toJson(writer, value_.show)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CaptionsJson)"
}
