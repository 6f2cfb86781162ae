/*
 * Converts a discussion reply between JSON objects and DiscussionReplyJson instances with Moshi.
 * The constructor asks the given Moshi for one adapter per value type, and fields of the same type
 * share one adapter, such as the string adapter for body, body_simplified and timestamp_formatted.
 * fromJson reads each key into a local variable and sets a matching flag, then copies onto a new
 * instance only what the JSON carried, so absent keys keep the instance's own initial values.
 * toJson writes all eleven keys in a fixed order, each through the same adapter used when reading.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson

class DiscussionReplyJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DiscussionReplyJson>() {
    /**
     * The order of these keys fixes the indices that selectName returns in fromJson, so 0 is
     * attachment and 10 is votes_count; inserting or reordering a name must be matched in the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "attachment", "sender", "body", "body_simplified",
        "can_be_modified_before_timestamp", "id", "parent_id", "timestamp",
        "timestamp_formatted", "voted", "votes_count"
    )

    private val attachmentAdapter: JsonAdapter<AttachmentJson> = moshi.adapter(
        AttachmentJson::class.java,
        emptySet(), "_attachment"
    )

    private val senderAdapter: JsonAdapter<MessageSenderJson> = moshi.adapter(
        MessageSenderJson::class.java,
        emptySet(), "_sender"
    )

    /**
     * Typed as nullable so that a JSON null for any of the three string keys becomes a null field
     * rather than an error.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "body"
    )

    /**
     * Uses the boxed Long type so nulls are allowed, and is shared by
     * can_be_modified_before_timestamp and timestamp.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "can_be_modified_before_timestamp"
    )

    /**
     * Built for the primitive int type, unlike integerAdapter; fromJson treats a null result for
     * id as an error rather than storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "id")

    /**
     * Uses the boxed Int type and is shared by parent_id and votes_count, both of which may be
     * null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "parent_id")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "voted")

    override fun toString(): String = "GeneratedJsonAdapter(DiscussionReplyJson)"

    override fun fromJson(reader: JsonReader): DiscussionReplyJson {
        var attachment: AttachmentJson? = null
        var sender: MessageSenderJson? = null
        var body: String? = null
        var bodySimplified: String? = null
        var canBeModifiedBeforeTimestamp: Long? = null
        var id: Int? = null
        var parentId: Int? = null
        var timestamp: Long? = null
        var timestampFormatted: String? = null
        var voted: Boolean? = null
        var votesCount: Int? = null
        // The flags separate a key that is present with a null value from a key that is absent:
        // for {"body": null}, bodySet becomes 1 and body is assigned null, while with no body key
        // the instance's body is left untouched. id has no flag because a null id throws instead.
        var attachmentSet = 0
        var senderSet = 0
        var bodySet = 0
        var bodySimplifiedSet = 0
        var canBeModifiedBeforeTimestampSet = 0
        var parentIdSet = 0
        var timestampSet = 0
        var timestampFormattedSet = 0
        var votedSet = 0
        var votesCountSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list; if
            // a key is repeated, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    attachment = attachmentAdapter.fromJson(reader)
                    attachmentSet = 1
                }
                1 -> {
                    sender = senderAdapter.fromJson(reader)
                    senderSet = 1
                }
                2 -> {
                    body = stringAdapter.fromJson(reader)
                    bodySet = 1
                }
                3 -> {
                    bodySimplified = stringAdapter.fromJson(reader)
                    bodySimplifiedSet = 1
                }
                4 -> {
                    canBeModifiedBeforeTimestamp = longAdapter.fromJson(reader)
                    canBeModifiedBeforeTimestampSet = 1
                }
                5 -> {
                    // A JSON null for id throws through Util.unexpectedNull, which names the key,
                    // so an id that was parsed is never null.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                6 -> {
                    parentId = integerAdapter.fromJson(reader)
                    parentIdSet = 1
                }
                7 -> {
                    timestamp = longAdapter.fromJson(reader)
                    timestampSet = 1
                }
                8 -> {
                    timestampFormatted = stringAdapter.fromJson(reader)
                    timestampFormattedSet = 1
                }
                9 -> {
                    voted = booleanAdapter.fromJson(reader)
                    votedSet = 1
                }
                10 -> {
                    votesCount = integerAdapter.fromJson(reader)
                    votesCountSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed, because selectName leaves an unmatched name unread;
                    // the name and then its value must be consumed before the loop calls hasNext
                    // again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscussionReplyJson().apply {
            if (attachmentSet == 1) {
                this._attachment = attachment
            }
            if (senderSet == 1) {
                this._sender = sender
            }
            if (bodySet == 1) {
                this.body = body
            }
            if (bodySimplifiedSet == 1) {
                this.body_simplified = bodySimplified
            }
            if (canBeModifiedBeforeTimestampSet == 1) {
                this.can_be_modified_before_timestamp = canBeModifiedBeforeTimestamp
            }
            // When the JSON has no id key, id stays null and the elvis keeps whatever id the new
            // instance starts with.
            this.id = id ?: this.id
            if (parentIdSet == 1) {
                this.parent_id = parentId
            }
            if (timestampSet == 1) {
                this.timestamp = timestamp
            }
            if (timestampFormattedSet == 1) {
                this.timestamp_formatted = timestampFormatted
            }
            if (votedSet == 1) {
                this.voted = voted
            }
            if (votesCountSet == 1) {
                this.votes_count = votesCount
            }
        }
    }

    /**
     * Rejects a null value instead of writing JSON null, so callers that need JSON null must wrap
     * the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: DiscussionReplyJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its field is null, and the order of these calls is the
        // output order, independent of the options list.
        writer.name("attachment")
        attachmentAdapter.toJson(writer, value._attachment)
        writer.name("sender")
        senderAdapter.toJson(writer, value._sender)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("body_simplified")
        stringAdapter.toJson(writer, value.body_simplified)
        writer.name("can_be_modified_before_timestamp")
        longAdapter.toJson(writer, value.can_be_modified_before_timestamp)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("parent_id")
        integerAdapter.toJson(writer, value.parent_id)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("timestamp_formatted")
        stringAdapter.toJson(writer, value.timestamp_formatted)
        writer.name("voted")
        booleanAdapter.toJson(writer, value.voted)
        writer.name("votes_count")
        integerAdapter.toJson(writer, value.votes_count)
        writer.endObject()
    }
}
