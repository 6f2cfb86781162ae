/*
 * Reads and writes ScoreJson's max, min and raw as nullable integers through a single shared
 * adapter. Keys are matched by their index in options, unknown keys are skipped, and toJson always
 * emits all three.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [ScoreJson]. Reads/writes the 3 top-level JSON keys.
 */
class ScoreJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ScoreJson>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "max",
        "min",
        "raw"
    )

    /**
     * Int::class.javaObjectType selects the boxed Integer adapter, so "max": null reads as null
     * instead of failing; the same adapter also handles min and raw.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "max")

    override fun fromJson(reader: JsonReader): ScoreJson {
        var max: Int? = null
        var min: Int? = null
        var raw: Int? = null
        var max_set = false
        var min_set = false
        var raw_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    max = integerAdapter.fromJson(reader)
                    max_set = true
                }
                1 -> {
                    min = integerAdapter.fromJson(reader)
                    min_set = true
                }
                2 -> {
                    raw = integerAdapter.fromJson(reader)
                    raw_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ScoreJson()
        // ScoreJson's fields already default to null, so a missing key and an explicit null end
        // the same way: {"max": 3} gives max 3, min null and raw null, hence correctCount 3 and
        // wrongCount null.
        if (max_set) result.max = max
        if (min_set) result.min = min
        if (raw_set) result.raw = raw
        return result
    }

    override fun toJson(writer: JsonWriter, value: ScoreJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max")
        integerAdapter.toJson(writer, value.max)
        writer.name("min")
        integerAdapter.toJson(writer, value.min)
        writer.name("raw")
        integerAdapter.toJson(writer, value.raw)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ScoreJson" + ")"
}
