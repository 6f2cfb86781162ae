/*
 * Converts InitiateTestRequestJson to and from a JSON object with the keys units and
 * handle_attempts_on_initiate. Both properties are non-null, so fromJson throws on an explicit
 * null for either key. A missing key leaves the constructor default: an empty list, or false.
 * toJson writes both keys, and the list adapter serializes units element by element.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InitiateTestRequestJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitiateTestRequestJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("units",
        "handle_attempts_on_initiate")


    /**
     * Builds java.util.List parameterized with InitiateTestJson. Moshi's built-in collection
     * adapter then handles the array and reads each element through the InitiateTestJson adapter.
     */
    private val unitsType =
        Types.newParameterizedType(MutableList::class.java,InitiateTestJson::class.java)

    private val unitsAdapter: JsonAdapter<MutableList<InitiateTestJson>> = moshi.adapter<MutableList<InitiateTestJson>>(
        unitsType,
        emptySet(), "_units")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(), "handle_attempts_on_initiate")



    override fun fromJson(reader: JsonReader): InitiateTestRequestJson {
        var _units: MutableList<InitiateTestJson>? = null
        var handle_attempts_on_initiate: Boolean? = null
        var _units_set: Boolean = false
        var handle_attempts_on_initiate_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    _units = unitsAdapter.fromJson(reader)
                    // "units": null throws a JsonDataException from Util.unexpectedNull, naming
                    // the property _units and the key units. An empty array [] gives an empty list
                    // instead.
                    if (_units == null) {
                        throw Util.unexpectedNull("_units", "units", reader)
                    }
                    _units_set = true
                }
                1 -> {
                    handle_attempts_on_initiate = booleanAdapter.fromJson(reader)
                    // Checked the same way as units, so "handle_attempts_on_initiate": null throws
                    // rather than becoming false.
                    if (handle_attempts_on_initiate == null) {
                        throw Util.unexpectedNull("handle_attempts_on_initiate", "handle_attempts_on_initiate", reader)
                    }
                    handle_attempts_on_initiate_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Unset keys keep their defaults. For example, {"units": []} yields an empty list and
        // handle_attempts_on_initiate false. A parsed list replaces the one the constructor made.
        val _result = InitiateTestRequestJson().apply {
            if (_units_set) {
                this._units = _units!!
            }
            if (handle_attempts_on_initiate_set) {
                this.handle_attempts_on_initiate = handle_attempts_on_initiate!!
            }
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: InitiateTestRequestJson?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("units")
        unitsAdapter.toJson(writer, value._units)
        writer.name("handle_attempts_on_initiate")
        booleanAdapter.toJson(writer, value.handle_attempts_on_initiate)
        writer.endObject()
    }

    /**
     * The label is 45 characters, which fits the builder's initial capacity of 53.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("InitiateTestRequestJson").append(')')
    }
}
