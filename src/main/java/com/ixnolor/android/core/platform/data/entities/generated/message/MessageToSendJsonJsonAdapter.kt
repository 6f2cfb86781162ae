/*
 * Maps MessageToSendJson to and from a JSON object with the keys subject, body, id, reply_to_id
 * and recipients. fromJson fills a new instance in place as keys arrive and skips unknown keys
 * together with their values. toJson writes all five keys in the same order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MessageToSendJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MessageToSendJson>() {

    override fun toString(): String = "GeneratedJsonAdapter(MessageToSendJson)"

    /**
     * selectName returns a name's position here, so subject is branch 0 and recipients is 4;
     * inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subject",
        "body",
        "id",
        "reply_to_id",
        "recipients"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subject")

    /**
     * Shared by id and reply_to_id; a JSON null is stored as null.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val messageToSendRecipientsJsonAdapter: JsonAdapter<MessageToSendRecipientsJson?> = moshi.adapter(MessageToSendRecipientsJson::class.java, emptySet(), "_recipients")

    override fun fromJson(reader: JsonReader): MessageToSendJson {
        val result = MessageToSendJson()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null subject or body is dropped by let, leaving the value a new instance
                // holds; a null id or reply_to_id, by contrast, is stored.
                0 -> stringAdapter.fromJson(reader)?.let { result.subject = it }
                1 -> stringAdapter.fromJson(reader)?.let { result.body = it }
                2 -> result.id = intAdapter.fromJson(reader)
                3 -> result.replyToId = intAdapter.fromJson(reader)
                4 -> result._recipients = messageToSendRecipientsJsonAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value_: MessageToSendJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("reply_to_id")
        intAdapter.toJson(writer, value_.replyToId)
        writer.name("recipients")
        messageToSendRecipientsJsonAdapter.toJson(writer, value_._recipients)
        writer.endObject()
    }
}
