/*
 * Converts AssignmentReplyJson to and from a JSON object with attachment, text and type, each
 * optional and nullable. Reading fills locals plus presence flags, then copies the present ones
 * onto a fresh AssignmentReplyJson. Writing passes all three fields to the writer in a fixed
 * order. attachment and type go through whatever adapters the Moshi instance holds for
 * AttachmentJson and InputType.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson

import java.io.IOException

import app.course2.InputType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JsonAdapter for AssignmentReplyJson
 */
class AssignmentReplyJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AssignmentReplyJson>() {
    /**
     * Names are listed alphabetically, giving attachment 0, text 1 and type 2 in the when below.
     */
    private val options = JsonReader.Options.of("attachment", "text", "type")
    private val attachmentAdapter: JsonAdapter<AttachmentJson?> =
        moshi.adapter(
            AttachmentJson::class.java,
            emptySet(),
            "_attachment",
        )
    private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")
    private val typeAdapter: JsonAdapter<InputType?> = moshi.adapter(InputType::class.java, emptySet(), "type")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AssignmentReplyJson {
        reader.beginObject()
        var attachment: AttachmentJson? = null
        var text: String? = null
        var type: InputType? = null

        var attachmentSet = false
        var textSet = false
        var typeSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attachment = attachmentAdapter.fromJson(reader)
                    attachmentSet = true
                }
                1 -> {
                    text = textAdapter.fromJson(reader)
                    textSet = true
                }
                2 -> {
                    type = typeAdapter.fromJson(reader)
                    typeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = AssignmentReplyJson()
        // Every field defaults to null, so skipping an absent name and storing an explicit null
        // end the same way.
        if (attachmentSet) {
            result.attachment = attachment
        }
        if (textSet) {
            result.text = text
        }
        if (typeSet) {
            result.type = type
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AssignmentReplyJson?) {
        // Writing a null reply needs the nullSafe wrapper, because this adapter itself throws on
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attachment")
        attachmentAdapter.toJson(writer, value_.attachment)
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AssignmentReplyJson)"
}
