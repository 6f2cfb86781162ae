/*
 * Reads and writes CourseSharedFilesResponseJson with Moshi, handling only the files key. fromJson
 * walks the object once: it sends a matched key to the list adapter, skips every other key and
 * then builds the result. toJson writes that one key back from _files. The list adapter is looked
 * up once, when this adapter is constructed, and is reused for every call.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [GeneratedJsonAdapter] για το [CourseSharedFilesResponseJson].
 *
 * Λαμβάνει υπόψη ΜΟΝΟ το `files` και αγνοεί οτιδήποτε άλλο.
 */
class CourseSharedFilesResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CourseSharedFilesResponseJson>() {
    /**
     * The builder capacity is only a size hint; the returned text is fixed.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("CourseSharedFilesResponseJson").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("files")
    private val filesAdapter: JsonAdapter<List<SharedFileJson>?> = moshi.adapter<List<SharedFileJson>?>(
        Types.newParameterizedType(List::class.java, SharedFileJson::class.java),
        emptySet(),
        "_files",
    )

    override fun fromJson(reader: JsonReader): CourseSharedFilesResponseJson {
        var files: List<SharedFileJson>? = null
        var filesSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, which can only be 0 here, or -1
            // for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    files = filesAdapter.fromJson(reader)
                    filesSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CourseSharedFilesResponseJson().apply {
            // The flag keeps the object's own default when files is absent, while an explicit null
            // still overwrites it. A key sent twice keeps its last value.
            if (filesSet) this._files = files
        }
    }

    override fun toJson(writer: JsonWriter, value_: CourseSharedFilesResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("files")
        filesAdapter.toJson(writer, value_._files)
        writer.endObject()
    }
}
