/*
 * Converts DiscussionsResponseJson to and from JSON by handing the discussions array to a
 * List<DiscussionJson> adapter and total to a nullable Int adapter. fromJson tracks which of the
 * two keys appeared and sets only those on a new instance. toJson writes discussions, then total.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DiscussionsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DiscussionsResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discussions", "total")

    /**
     * The parameterized type makes Moshi return a list adapter that reads each array element with
     * whatever adapter it has for DiscussionJson.
     */
    private val listAdapter: JsonAdapter<List<DiscussionJson>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DiscussionJson::class.java
        ), emptySet(), "_discussions")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "total")

    override fun toString(): String = "GeneratedJsonAdapter(DiscussionsResponseJson)"

    override fun fromJson(reader: JsonReader): DiscussionsResponseJson {
        var _discussions: List<DiscussionJson>? = null
        var total: Int? = null
        // The flags mark key presence: {"total": 0} sets total to 0 and leaves _discussions at its
        // initial null, while "discussions": null stores null through the flag.
        var _discussionsSet = 0
        var totalSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _discussions = listAdapter.fromJson(reader)
                    _discussionsSet = 1
                }
                1 -> {
                    total = integerAdapter.fromJson(reader)
                    totalSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unmatched name and its whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscussionsResponseJson().apply {
            if (_discussionsSet == 1) {
                this._discussions = _discussions
            }
            if (totalSet == 1) {
                this.total = total
            }
        }
    }

    /**
     * Throws on null input instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DiscussionsResponseJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discussions")
        listAdapter.toJson(writer, value._discussions)
        writer.name("total")
        integerAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
