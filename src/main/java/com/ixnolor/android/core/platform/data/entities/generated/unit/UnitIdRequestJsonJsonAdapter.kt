/*
 * Reads and writes a UnitIdRequestJson as a JSON object with one known key, "id", which is stored
 * in unitId. fromJson keeps the last "id" value it sees, then builds a new instance and overwrites
 * unitId only when the key appeared. toJson always writes the key.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnitIdRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitIdRequestJson>() {
    public override fun fromJson(reader: JsonReader): UnitIdRequestJson {
        reader.beginObject()
        var unitId: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from idAdapter raises the error from Util.unexpectedNull, which names
                // "id" as both the property and the JSON key.
                0 -> unitId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Both the unknown name and its value must be skipped, so that the next
                    // hasNext and selectName calls start at a fresh entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val result = UnitIdRequestJson()
        result.unitId =
            unitId ?: result.unitId

        return result
    }

    override public fun toJson(writer: JsonWriter, value: UnitIdRequestJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.unitId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnitIdRequestJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )
}
