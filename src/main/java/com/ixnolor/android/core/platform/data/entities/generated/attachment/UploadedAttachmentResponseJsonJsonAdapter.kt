/*
 * Reads and writes UploadedAttachmentResponseJson with Moshi. fromJson sets success and the
 * attachment straight on one new instance as their keys arrive, so absent keys keep the null field
 * defaults, and then marks the upload as complete. toJson writes only success, and the attachment
 * under "data"; percent is never written.
 */
package com.ixnolor.android.core.platform.data.entities.generated.attachment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UploadedAttachmentResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UploadedAttachmentResponseJson>() {

    override fun toString(): String = "GeneratedJsonAdapter(UploadedAttachmentResponseJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("success", "data")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val nullableAttachmentJsonAdapter: JsonAdapter<AttachmentJson?> =
        moshi.adapter(AttachmentJson::class.java, emptySet(), "attachment")

    override fun fromJson(reader: JsonReader): UploadedAttachmentResponseJson {
        val result = UploadedAttachmentResponseJson()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.success = nullableBooleanAdapter.fromJson(reader)
                // The JSON key "data" fills the attachment field, and its object is read by
                // Moshi's adapter for AttachmentJson.
                1 -> result.attachment = nullableAttachmentJsonAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is set after the whole object is read, so every parsed answer, even {} or one with
        // success false, reports 100 through score.
        result.percent = 100
        return result
    }

    override fun toJson(writer: JsonWriter, value_: UploadedAttachmentResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        nullableAttachmentJsonAdapter.toJson(writer, value_.attachment)
        writer.endObject()
    }
}
