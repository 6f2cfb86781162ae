/*
 * Reads and writes TerseUnitJson as an object with id and name keys. fromJson keeps each value
 * with a flag recording whether its key appeared, then copies only those onto a new TerseUnitJson.
 * toJson always writes both keys.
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
class TerseUnitJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TerseUnitJson>() {
    /**
     * The order fixes the indices matched in fromJson: 0 is id and 1 is name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "name")

    /**
     * This uses the boxed Int type, so a JSON null id reads as null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TerseUnitJson {
        // TerseUnitJson() starts with both fields null, so a missing key and an explicit null end
        // the same way.
        var id: Int? = null
        var idSet = false
        var name: String? = null
        var nameSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.integerAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    name = this.stringAdapter.fromJson(reader)
                    nameSet = true
                }
                -1 -> {
                    // Keys other than id and name are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TerseUnitJson().let {
            if (idSet) it.id = id
            if (nameSet) it.name = name
            return it
        }
    }

    override fun toJson(writer: JsonWriter, value: TerseUnitJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        this.integerAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TerseUnitJson)"
    }
}
