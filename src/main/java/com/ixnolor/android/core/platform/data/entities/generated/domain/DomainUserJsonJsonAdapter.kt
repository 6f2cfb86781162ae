/*
 * Converts DomainUserJson to and from JSON with Moshi, mapping the snake_case key name_formatted
 * to nameFormatted and the other keys by name. fromJson collects values into locals, ignores
 * unknown keys and then fills a new object. toJson writes all five keys in a fixed order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DomainUserJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DomainUserJson>() {
    /**
     * The branch indexes in fromJson follow this order: avatar 0, id 1, name 2, name_formatted 3,
     * surname 4.
     */
    private val options: Options = Options.of("avatar", "id", "name", "name_formatted", "surname")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "avatar")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): DomainUserJson {
        reader.beginObject()
        var _avatar: String? = null
        // Stays 0 when the id key is absent.
        var _id: Int = 0
        var _name: String? = null
        var _nameFormatted: String? = null
        var _surname: String? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _avatar = nullableStringAdapter.fromJson(reader)
                // An explicit null id ends in a JsonDataException, so no user is built with a null
                // id.
                1 -> _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                2 -> _name = nullableStringAdapter.fromJson(reader)
                3 -> _nameFormatted = nullableStringAdapter.fromJson(reader)
                4 -> _surname = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var response_ = DomainUserJson()
        response_.avatar = _avatar
        response_.id = _id
        response_.name = _name
        response_.nameFormatted = _nameFormatted
        response_.surname = _surname
        return response_
    }

    override fun toJson(writer: JsonWriter, response_: DomainUserJson?) {
        // A null value is rejected here. Wrapping the adapter with nullSafe() lets callers write
        // null instead.
        response_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Each name is written before its value. A null string is emitted or dropped according to
        // the writer's serializeNulls setting.
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, response_.avatar)
        writer.name("id")
        intAdapter.toJson(writer, response_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, response_.name)
        writer.name("name_formatted")
        nullableStringAdapter.toJson(writer, response_.nameFormatted)
        writer.name("surname")
        nullableStringAdapter.toJson(writer, response_.surname)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DomainUserJson)"
}
