/*
 * Converts DiscussionReplyToSendJson to and from a JSON object with the keys attachment_id,
 * discussion_id, parent_id and reply_text. One nullable Int adapter serves all three id keys, and
 * a nullable String adapter serves reply_text. fromJson collects values and presence flags, then
 * copies only the keys that appeared onto a fresh instance. toJson always writes all four keys in
 * that same order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiscussionReplyToSendJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DiscussionReplyToSendJson>() {
    /**
     * The index order here is what the when in fromJson branches on: 0 is attachment_id, through 3
     * for reply_text.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attachment_id", "discussion_id", "parent_id", "reply_text")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "attachment_id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "reply_text")

    override fun toString(): String = "GeneratedJsonAdapter(DiscussionReplyToSendJson)"

    override fun fromJson(reader: JsonReader): DiscussionReplyToSendJson {
        var attachmentId: Int? = null
        var discussionId: Int? = null
        var parentId: Int? = null
        var replyText: String? = null
        // A flag of 1 means the key appeared, even with a null value; for {"parent_id": null},
        // parentId is explicitly set to null, while an absent key leaves the property as
        // constructed.
        var attachmentIdSet = 0
        var discussionIdSet = 0
        var parentIdSet = 0
        var replyTextSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    attachmentId = integerAdapter.fromJson(reader)
                    attachmentIdSet = 1
                }
                1 -> {
                    discussionId = integerAdapter.fromJson(reader)
                    discussionIdSet = 1
                }
                2 -> {
                    parentId = integerAdapter.fromJson(reader)
                    parentIdSet = 1
                }
                3 -> {
                    replyText = stringAdapter.fromJson(reader)
                    replyTextSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume the unmatched name, so skipName and skipValue
                    // together drop the whole entry and keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscussionReplyToSendJson().apply {
            if (attachmentIdSet == 1) {
                this.attachmentId = attachmentId
            }
            if (discussionIdSet == 1) {
                this.discussionId = discussionId
            }
            if (parentIdSet == 1) {
                this.parentId = parentId
            }
            if (replyTextSet == 1) {
                this.replyText = replyText
            }
        }
    }

    /**
     * Throws on a null value rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DiscussionReplyToSendJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attachment_id")
        integerAdapter.toJson(writer, value.attachmentId)
        writer.name("discussion_id")
        integerAdapter.toJson(writer, value.discussionId)
        writer.name("parent_id")
        integerAdapter.toJson(writer, value.parentId)
        writer.name("reply_text")
        stringAdapter.toJson(writer, value.replyText)
        writer.endObject()
    }
}
