/*
 * Converts CaptionsEntryJson to and from a JSON object with file_id, label, lang and url. fromJson
 * reads each name that is present into a local with a flag, then assigns only those onto a fresh
 * CaptionsEntryJson. toJson passes all four fields to the writer in the same fixed order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import java.io.IOException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JsonAdapter for CaptionsEntryJson
 */
class CaptionsEntryJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CaptionsEntryJson>() {
    /**
     * file_id is the JSON spelling of fileId. The index order here (file_id 0, label 1, lang 2,
     * url 3) must match the when branches.
     */
    private val options = JsonReader.Options.of("file_id", "label", "lang", "url")
    private val fileIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "file_id")
    /**
     * One String adapter serves label, lang and url, since all three are nullable Strings, though
     * it was created with the name label.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CaptionsEntryJson {
        reader.beginObject()
        var fileId: Int? = null
        var label: String? = null
        var lang: String? = null
        var url: String? = null

        var fileIdSet = false
        var labelSet = false
        var langSet = false
        var urlSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // file_id is read as a boxed Int. For example, 7 gives 7 and null gives null,
                    // while 7.5 makes the reader throw.
                    fileId = fileIdAdapter.fromJson(reader)
                    fileIdSet = true
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    labelSet = true
                }
                2 -> {
                    lang = stringAdapter.fromJson(reader)
                    langSet = true
                }
                3 -> {
                    url = stringAdapter.fromJson(reader)
                    urlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CaptionsEntryJson()
        // All fields default to null, so these flag checks give the same result as assigning
        // without them.
        if (fileIdSet) {
            result.fileId = fileId
        }
        if (labelSet) {
            result.label = label
        }
        if (langSet) {
            result.lang = lang
        }
        if (urlSet) {
            result.url = url
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CaptionsEntryJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_id")
        fileIdAdapter.toJson(writer, value_.fileId)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CaptionsEntryJson)"
}
