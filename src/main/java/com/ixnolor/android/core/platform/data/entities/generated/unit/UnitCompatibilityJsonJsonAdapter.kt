/*
 * Reads and writes UnitCompatibilityJson as an object with a single url key. fromJson builds the
 * instance first and assigns url directly onto it on each match, so it keeps no seen flag. toJson
 * always writes the url key.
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
class UnitCompatibilityJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitCompatibilityJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): UnitCompatibilityJson {
        reader.beginObject()
        // The instance is made before reading, so an empty object, or one with only unknown keys,
        // gives url null. If url appears more than once, the last value is kept.
        var unitCompatibilityJson = UnitCompatibilityJson()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    unitCompatibilityJson = unitCompatibilityJson.apply {
                        // Inside apply, this refers to the model, so the label is needed to reach
                        // the adapter's stringAdapter.
                        url = this@UnitCompatibilityJsonJsonAdapter.stringAdapter.fromJson(reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return unitCompatibilityJson
    }

    override fun toJson(writer: JsonWriter, value: UnitCompatibilityJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        this.stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UnitCompatibilityJson)"
    }
}
