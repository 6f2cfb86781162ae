/*
 * Reads and writes PelveToJson as a JSON object with "high" and "low" keys, and hands each value
 * to one shared PelveToSourceJson adapter obtained from Moshi. fromJson walks the keys, drops
 * unknown ones, and copies only the keys it saw onto a new PelveToJson, so a missing key leaves
 * that source null. toJson writes both keys in a fixed order through the same adapter.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PelveToJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PelveToJson>() {

    /**
     * The position in this list is the value selectName returns, so "high" is 0 and "low" is 1.
     * Reordering the list means renumbering the when branches below.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "high",
        "low",
    )

    /**
     * One adapter serves both keys, so high and low sources go through the same parsing and
     * writing path.
     */
    val sourceAdapter: JsonAdapter<PelveToSourceJson?> =
        moshi.adapter(PelveToSourceJson::class.java, emptySet(), "_high")

    override fun fromJson(reader: JsonReader): PelveToJson {
        reader.beginObject()

        var highSource: PelveToSourceJson? = null
        var lowSource: PelveToSourceJson? = null

        // Flags keep the defaults for keys absent from the JSON, while explicit nulls are still applied
        var highSourceSet = false
        var lowSourceSet = false

        while (reader.hasNext()) {
            // A repeated key is parsed again and the later value wins, for example a second "low"
            // object replaces the first.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    highSource = sourceAdapter.fromJson(reader)
                    highSourceSet = true
                }
                1 -> {
                    lowSource = sourceAdapter.fromJson(reader)
                    lowSourceSet = true
                }
            }
        }

        reader.endObject()

        val video = PelveToJson()

        if (highSourceSet) video.highSource = highSource
        if (lowSourceSet) video.lowSource = lowSource

        return video
    }

    override fun toJson(writer: JsonWriter, value_: PelveToJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("high")
        sourceAdapter.toJson(writer, value_.highSource)
        writer.name("low")
        sourceAdapter.toJson(writer, value_.lowSource)
        writer.endObject()
    }

    override fun toString(): String{
        return "GeneratedJsonAdapter(PelveToJson)"
    }
}
