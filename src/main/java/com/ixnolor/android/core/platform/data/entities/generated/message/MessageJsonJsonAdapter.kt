/*
 * Converts MessageJson to and from JSON with Moshi. fromJson reads one object key by key into
 * locals, hands nested values to the attachment, recipients, sender and folder adapters obtained
 * from Moshi, skips unknown keys, and then copies the locals into a new MessageJson. toJson writes
 * the eleven keys in the same order as options. localValue is neither read nor written, so a
 * message that goes through toJson and back loses its preview.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsJson
import app.messages.MessageFolder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageJson>() {
    /**
     * The position of each name is the branch number used in fromJson, from attachment 0 to viewed
     * 10, so inserting a name shifts every later branch.
     */
    private val options: Options = Options.of("attachment", "recipients", "sender", "body",
    "body_simplified", "folder", "id", "timestamp", "timestamp_formatted", "title", "viewed")

    private val nullableAttachmentJsonAdapter: JsonAdapter<AttachmentJson?> =
        moshi.adapter(AttachmentJson::class.java, emptySet(), "_attachment")

    private val nullableMessageRecipientsJsonAdapter: JsonAdapter<MessageRecipientsJson?> =
        moshi.adapter(MessageRecipientsJson::class.java, emptySet(), "_recipients")

    private val nullableMessageSenderJsonAdapter: JsonAdapter<MessageSenderJson?> =
        moshi.adapter(MessageSenderJson::class.java, emptySet(), "_sender")

    /**
     * Shared by body, body_simplified, timestamp_formatted and title. The field name given here is
     * only used in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "body")

    private val nullableMessageFolderAdapter: JsonAdapter<MessageFolder?> =
        moshi.adapter(MessageFolder::class.java, emptySet(), "folder")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * javaObjectType requests the boxed Long, so Moshi returns an adapter that accepts and yields
     * null. Int::class.java, used for id, is the primitive int.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "viewed")

    override fun fromJson(reader: JsonReader): MessageJson {
        reader.beginObject()
        var _attachment: AttachmentJson? = null
        var _recipients: MessageRecipientsJson? = null
        var _sender: MessageSenderJson? = null
        var _body: String? = null
        var _bodySimplified: String? = null
        var _folder: MessageFolder? = null
        // Stays 0 if id is absent. The other fields stay null when their key is missing.
        var _id: Int = 0
        var _timestamp: Long? = null
        var _timestampFormatted: String? = null
        var _title: String? = null
        var _viewed: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _attachment = nullableAttachmentJsonAdapter.fromJson(reader)
                1 -> _recipients = nullableMessageRecipientsJsonAdapter.fromJson(reader)
                2 -> _sender = nullableMessageSenderJsonAdapter.fromJson(reader)
                3 -> _body = nullableStringAdapter.fromJson(reader)
                4 -> _bodySimplified = nullableStringAdapter.fromJson(reader)
                5 -> _folder = nullableMessageFolderAdapter.fromJson(reader)
                // An id given as JSON null ends in a JsonDataException, so no message is built
                // with a null id.
                6 -> _id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                7 -> _timestamp = nullableLongAdapter.fromJson(reader)
                8 -> _timestampFormatted = nullableStringAdapter.fromJson(reader)
                9 -> _title = nullableStringAdapter.fromJson(reader)
                10 -> _viewed = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed as both name and value, which keeps the reader on
                    // the next key. New server fields are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is created only after the whole JSON object has been read, so a failure
        // partway through leaves no partly filled message.
        var response_ = MessageJson()
        response_._attachment = _attachment
        response_._recipients = _recipients
        response_._sender = _sender
        response_.body = _body
        response_.bodySimplified = _bodySimplified
        response_.folder = _folder
        response_.id = _id
        response_.timestamp = _timestamp
        response_.timestampFormatted = _timestampFormatted
        response_.title = _title
        response_.viewed = _viewed
        return response_
    }

    override fun toJson(writer: JsonWriter, response_: MessageJson?) {
        // Writing a null message throws. Call nullSafe() on the adapter to allow it.
        response_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written whether or not their values are null. The writer's serializeNulls
        // setting decides whether null pairs reach the output.
        writer.name("attachment")
        nullableAttachmentJsonAdapter.toJson(writer, response_._attachment)
        writer.name("recipients")
        nullableMessageRecipientsJsonAdapter.toJson(writer, response_._recipients)
        writer.name("sender")
        nullableMessageSenderJsonAdapter.toJson(writer, response_._sender)
        writer.name("body")
        nullableStringAdapter.toJson(writer, response_.body)
        writer.name("body_simplified")
        nullableStringAdapter.toJson(writer, response_.bodySimplified)
        writer.name("folder")
        nullableMessageFolderAdapter.toJson(writer, response_.folder)
        writer.name("id")
        intAdapter.toJson(writer, response_.id)
        writer.name("timestamp")
        nullableLongAdapter.toJson(writer, response_.timestamp)
        writer.name("timestamp_formatted")
        nullableStringAdapter.toJson(writer, response_.timestampFormatted)
        writer.name("title")
        nullableStringAdapter.toJson(writer, response_.title)
        writer.name("viewed")
        nullableBooleanAdapter.toJson(writer, response_.viewed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageJson)"
}
