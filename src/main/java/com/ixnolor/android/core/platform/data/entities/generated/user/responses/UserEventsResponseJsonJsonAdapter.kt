/*
 * Reads and writes the user events response object, whose only known key is "entries". Each
 * element of that array is converted through the UserEventJson adapter that Moshi supplies for the
 * parameterized List type, and any other key is skipped.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserEventsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserEventsResponseJson>() {

    override fun toString(): String = "GeneratedJsonAdapter(UserEventsResponseJson)"

    private val options = JsonReader.Options.of(
        "entries"
    )

    /**
     * Built from List<UserEventJson> so Moshi's collection adapter handles the array and passes
     * each element to the UserEventJson adapter.
     */
    private val entriesAdapter: JsonAdapter<List<UserEventJson>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            UserEventJson::class.java
        ),
        emptySet(),
        "_entries"
    )

    override fun fromJson(reader: JsonReader): UserEventsResponseJson? {
        reader.beginObject()

        var entries: List<UserEventJson>? = null

        // Set only when "entries" appears. A response without that key keeps the constructor's
        // null, and "entries": null also yields null.
        var entriesSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    entries = entriesAdapter.fromJson(reader)
                    entriesSet = 1
                }
            }
        }
        reader.endObject()
        val result = UserEventsResponseJson()

        if (entriesSet != 0) result.entries = entries

        return result
    }

    /**
     * Always names "entries"; a null list is written as JSON null or omitted depending on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserEventsResponseJson?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("entries")
        entriesAdapter.toJson(writer, value.entries)
        writer.endObject()
    }
}
