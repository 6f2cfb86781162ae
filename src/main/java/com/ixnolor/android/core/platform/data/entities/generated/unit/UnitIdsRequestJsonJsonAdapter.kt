/*
 * Reads and writes UnitIdsRequestJson as an object whose only known key is "units". fromJson keeps
 * the last "units" array it sees and skips unknown keys. It replaces the empty default list only
 * when the key appeared. toJson always writes the key with the current list.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnitIdsRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitIdsRequestJson>() {
    public override fun fromJson(reader: JsonReader): UnitIdsRequestJson {
        reader.beginObject()
        var units: List<UnitIdRequestJson>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array is an error, so this adapter never leaves units null; an
                // absent key keeps the empty default.
                0 -> units = unitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_units",
                    "units", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val result = UnitIdsRequestJson()
        result.units =
            units ?: result.units

        return result
    }

    override public fun toJson(writer: JsonWriter, value: UnitIdsRequestJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("units")
        unitsAdapter.toJson(writer, value.units)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnitIdsRequestJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("units")

    /**
     * Elements are decoded by whatever adapter this Moshi instance supplies for UnitIdRequestJson.
     */
    private val unitsAdapter: JsonAdapter<List<UnitIdRequestJson>> = moshi.adapter(Types.newParameterizedType(List::class.java, UnitIdRequestJson::class.java), emptySet(),
        "_units")
}
