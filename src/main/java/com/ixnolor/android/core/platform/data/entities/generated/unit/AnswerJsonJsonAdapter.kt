/*
 * Converts AnswerJson to and from a JSON object with the names key, points, text, type and value.
 * fromJson reads each known name into a local and notes whether it appeared, then builds a default
 * AnswerJson and overwrites only the fields that were present, so absent names keep the class
 * defaults. toJson passes all five fields to the writer in a fixed order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import java.io.IOException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for AnswerJson
 */
class AnswerJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AnswerJson>() {
    /**
     * selectName returns the index of the name in this list, so this order fixes the when branches
     * below: key is 0, points 1, text 2, type 3 and value 4. Any other name gives -1.
     */
    private val options = JsonReader.Options.of("key", "points", "text", "type", "value")
    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val pointsAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "points")
    private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")
    private val typeAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "type")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AnswerJson {
        reader.beginObject()
        var key: String? = null
        var points: Int? = null
        var text: String? = null
        var type: Boolean? = null
        var value: String? = null

        // key needs no flag because a JSON null key throws. The other four accept null, so a flag
        // is what tells an explicit null apart from an absent name.
        var pointsSet = false
        var textSet = false
        var typeSet = false
        var valueSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = keyAdapter.fromJson(reader)
                    // A present key whose value is JSON null is rejected with a JsonDataException
                    // that names both the property and the JSON name. Only an absent key falls
                    // back to the empty-string default.
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                1 -> {
                    points = pointsAdapter.fromJson(reader)
                    pointsSet = true
                }
                2 -> {
                    text = textAdapter.fromJson(reader)
                    textSet = true
                }
                3 -> {
                    type = typeAdapter.fromJson(reader)
                    typeSet = true
                }
                4 -> {
                    // value is a nullable String, so an explicit JSON null is kept as null.
                    value = textAdapter.fromJson(reader)
                    valueSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = AnswerJson()
        // If key was absent, the local stays null and the field keeps the default set by
        // AnswerJson's initializer.
        result.key = key ?: result.key
        if (pointsSet) {
            result.points = points
        }
        if (textSet) {
            result.text = text
        }
        if (typeSet) {
            result.type = type
        }
        // Example: {} leaves value as the empty string set by AnswerJson, while {"value": null}
        // sets valueSet and stores null.
        if (valueSet) {
            result.value = value
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AnswerJson?) {
        // This adapter cannot write a null object. Wrapping it with nullSafe lets a null be handed
        // to the writer as a null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        keyAdapter.toJson(writer, value_.key)
        writer.name("points")
        pointsAdapter.toJson(writer, value_.points)
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("value")
        keyAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnswerJson)"
}
