/*
 * Converts a single user event JSON object to and from UserEventJson. fromJson walks the object's
 * keys through the options table, reads each known value with a type-specific adapter, and records
 * which keys appeared. The result is built after the object closes, and only those recorded fields
 * are assigned. The nested "arguments" object is handed to the UserEventArgumentsJson adapter and
 * stored straight in argumentsJson, while toJson writes every key in the table's order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserEventJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserEventJson>() {

    override fun toString(): String = "GeneratedJsonAdapter(UserEventJson)"

    /**
     * Alphabetical key table: selectName returns a position here, so "arguments" is 0 and
     * "user_name_to" is 10. The when branch numbers below must match if keys are added or moved.
     */
    private val options = JsonReader.Options.of(
        "arguments",
        "count",
        "event_id",
        "event_type",
        "message",
        "timestamp",
        "user_id",
        "user_id_from",
        "user_id_to",
        "user_name_from",
        "user_name_to"
    )

    /**
     * The nested object is read and written by whatever adapter Moshi supplies for
     * UserEventArgumentsJson. The "_arguments" string only labels the field for the lookup.
     */
    private val argumentsAdapter: JsonAdapter<UserEventArgumentsJson?> = moshi.adapter(
        UserEventArgumentsJson::class.java,
        emptySet(),
        "_arguments"
    )

    /**
     * Shared by the five Int keys count, event_id, user_id, user_id_from and user_id_to; it is
     * boxed so a JSON null reads as null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count"
    )

    /**
     * A separate String adapter used only for event_type; message and both user names go through
     * stringAdapter.
     */
    private val eventTypeAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "event_type"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "message"
    )

    /**
     * Boxed Long used for timestamp alone, so values beyond Int range are kept; a fractional
     * number makes the read throw.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "timestamp"
    )

    /**
     * Requires the reader to be at a JSON object, and never returns null itself. An unexpected
     * token or a mistyped value throws out of here with nothing assigned.
     */
    override fun fromJson(reader: JsonReader): UserEventJson? {
        reader.beginObject()

        var arguments: UserEventArgumentsJson? = null
        var count: Int? = null
        var eventId: Int? = null
        var eventType: String? = null
        var message: String? = null
        var timestamp: Long? = null
        var userId: Int? = null
        var userIdFrom: Int? = null
        var userIdTo: Int? = null
        var userNameFrom: String? = null
        var userNameTo: String? = null

        // Flags separate a key that was absent from one sent as JSON null. Only present keys are
        // copied, and a repeated key keeps its last value.
        var argumentsSet = 0
        var countSet = 0
        var eventIdSet = 0
        var eventTypeSet = 0
        var messageSet = 0
        var timestampSet = 0
        var userIdSet = 0
        var userIdFromSet = 0
        var userIdToSet = 0
        var userNameFromSet = 0
        var userNameToSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is not consumed by selectName, so the name is skipped
                    // first and then its value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    arguments = argumentsAdapter.fromJson(reader)
                    argumentsSet = 1
                }

                1 -> {
                    count = integerAdapter.fromJson(reader)
                    countSet = 1
                }

                2 -> {
                    eventId = integerAdapter.fromJson(reader)
                    eventIdSet = 1
                }

                3 -> {
                    eventType = eventTypeAdapter.fromJson(reader)
                    eventTypeSet = 1
                }

                4 -> {
                    message = stringAdapter.fromJson(reader)
                    messageSet = 1
                }

                5 -> {
                    timestamp = longAdapter.fromJson(reader)
                    timestampSet = 1
                }

                6 -> {
                    userId = integerAdapter.fromJson(reader)
                    userIdSet = 1
                }

                7 -> {
                    userIdFrom = integerAdapter.fromJson(reader)
                    userIdFromSet = 1
                }

                8 -> {
                    userIdTo = integerAdapter.fromJson(reader)
                    userIdToSet = 1
                }

                9 -> {
                    userNameFrom = stringAdapter.fromJson(reader)
                    userNameFromSet = 1
                }

                10 -> {
                    userNameTo = stringAdapter.fromJson(reader)
                    userNameToSet = 1
                }
            }
        }
        reader.endObject()
        val result = UserEventJson()

        // Assigns argumentsJson directly, so the value is stored without passing through the casts
        // in UserEventJson's arguments accessors.
        if (argumentsSet != 0) result.argumentsJson = arguments
        if (countSet != 0) result.count = count
        if (eventIdSet != 0) result.event_id = eventId
        if (eventTypeSet != 0) result.event_type = eventType
        if (messageSet != 0) result.message = message
        if (timestampSet != 0) result.timestamp = timestamp
        if (userIdSet != 0) result.user_id = userId
        if (userIdFromSet != 0) result.user_id_from = userIdFrom
        if (userIdToSet != 0) result.user_id_to = userIdTo
        if (userNameFromSet != 0) result.user_name_from = userNameFrom
        if (userNameToSet != 0) result.user_name_to = userNameTo

        return result
    }

    /**
     * Emits all eleven keys in table order, with arguments first. Null fields become JSON null or
     * are dropped according to the writer's serializeNulls setting. A top-level null is refused,
     * so nullable call sites need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: UserEventJson?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("arguments")
        argumentsAdapter.toJson(writer, value.argumentsJson)
        writer.name("count")
        integerAdapter.toJson(writer, value.count)
        writer.name("event_id")
        integerAdapter.toJson(writer, value.event_id)
        writer.name("event_type")
        eventTypeAdapter.toJson(writer, value.event_type)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("user_id")
        integerAdapter.toJson(writer, value.user_id)
        writer.name("user_id_from")
        integerAdapter.toJson(writer, value.user_id_from)
        writer.name("user_id_to")
        integerAdapter.toJson(writer, value.user_id_to)
        writer.name("user_name_from")
        stringAdapter.toJson(writer, value.user_name_from)
        writer.name("user_name_to")
        stringAdapter.toJson(writer, value.user_name_to)
        writer.endObject()
    }
}
