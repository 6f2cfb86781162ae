/*
 * Moshi adapter for MessageSenderJson. fromJson reads one sender object into locals, turns
 * first_name, last_name and name_formatted into the camel-case fields, skips unknown keys and then
 * fills a new sender. toJson writes the five keys back in alphabetical order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageSenderJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageSenderJson>() {
    /**
     * This alphabetical order sets the branch numbers: avatar 0, first_name 1, id 2, last_name 3,
     * name_formatted 4.
     */
    private val options: Options = Options.of("avatar", "first_name", "id", "last_name", "name_formatted")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatar")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): MessageSenderJson {
        reader.beginObject()
        var _avatar: String? = null
        var _firstName: String? = null
        // Defaults to 0 when the sender object has no id key.
        var _id: Int = 0
        var _lastName: String? = null
        var _nameFormatted: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _avatar = nullableStringAdapter.fromJson(reader)
                1 -> _firstName = nullableStringAdapter.fromJson(reader)
                // A null id fails with a JsonDataException rather than falling back to 0.
                2 -> _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                3 -> _lastName = nullableStringAdapter.fromJson(reader)
                4 -> _nameFormatted = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value keeps unknown keys, including nested
                    // objects, from breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var response_ = MessageSenderJson()
        response_.avatar = _avatar
        response_.firstName = _firstName
        response_.id = _id
        response_.lastName = _lastName
        response_.nameFormatted = _nameFormatted
        return response_
    }

    override fun toJson(writer: JsonWriter, response_: MessageSenderJson?) {
        // Rejects a null sender. Wrap the adapter with nullSafe() to write null.
        response_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Null strings are passed on to the writer, whose serializeNulls setting decides whether
        // they appear.
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, response_.avatar)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, response_.firstName)
        writer.name("id")
        intAdapter.toJson(writer, response_.id)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, response_.lastName)
        writer.name("name_formatted")
        nullableStringAdapter.toJson(writer, response_.nameFormatted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageSenderJson)"
}
