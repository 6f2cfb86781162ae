/*
 * Turns a JSON object into a DiscussionJson and back. fromJson makes a new DiscussionJson up front
 * and assigns each recognized key straight onto it as the reader reaches it. Key order therefore
 * does not matter, and a key that never appears leaves the field as the new object set it. A later
 * repeated key overwrites an earlier one unless it is a null that gets skipped. The nested author,
 * replies, visibility and attachment use adapters that Moshi looks up once, when this adapter is
 * built. toJson writes the same eleven names in the order of the options list.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.ixnolor.android.core.platform.data.entities.generated.attachment.AttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import model.Visibility

/**
 * Reads and writes DiscussionJson as a JSON object with snake_case keys. A key missing from the
 * input leaves the value a new DiscussionJson starts with.
 */
class DiscussionJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DiscussionJson>() {
    /** selectName returns the position in this list; the branches in fromJson follow it. */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "description", "course_id", "author", "replies", "replies_count",
        "timestamp", "timestamp_formatted", "visibility", "attachment"
    )

    /**
     * Looked up by the primitive int class and used only for id, whose field cannot hold null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "id")

    /**
     * Shared by course_id and replies_count; its Int? type lets a JSON null through, which then
     * clears the field.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "course_id")

    /**
     * Shared by title, description and timestamp_formatted; only timestamp_formatted stores a null
     * from it, while the other two skip it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "title")

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "timestamp")

    private val senderAdapter: JsonAdapter<MessageSenderJson?> = moshi.adapter(
        MessageSenderJson::class.java,
        emptySet(), "author")

    /**
     * Moshi builds the list adapter from List<DiscussionReplyJson>, so each element goes through
     * the reply class's own adapter.
     */
    private val repliesAdapter: JsonAdapter<List<DiscussionReplyJson>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DiscussionReplyJson::class.java),
        emptySet(), "replies")

    private val visibilityAdapter: JsonAdapter<Visibility?> = moshi.adapter(
        Visibility::class.java,
        emptySet(), "visibility")

    private val attachmentAdapter: JsonAdapter<AttachmentJson?> = moshi.adapter(
        AttachmentJson::class.java,
        emptySet(), "attachment")

    override fun toString(): String = "GeneratedJsonAdapter(DiscussionJson)"

    override fun fromJson(reader: JsonReader): DiscussionJson {
        val value = DiscussionJson()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "id" throws a JsonDataException that names the path.
                0 -> value.id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // A null title or description leaves "".
                1 -> stringAdapter.fromJson(reader)?.let { value.title = it }
                2 -> stringAdapter.fromJson(reader)?.let { value.description = it }
                // Unlike title, a JSON null here is stored as null.
                3 -> value.courseId = integerAdapter.fromJson(reader)
                4 -> value.author = senderAdapter.fromJson(reader)
                5 -> value.replies = repliesAdapter.fromJson(reader)
                // Copied as sent and not computed from the size of replies, so the two can
                // disagree.
                6 -> value.repliesCount = integerAdapter.fromJson(reader)
                7 -> value.timestamp = longAdapter.fromJson(reader)
                8 -> value.timestampFormatted = stringAdapter.fromJson(reader)
                9 -> value.visibility = visibilityAdapter.fromJson(reader)
                10 -> value._attachment = attachmentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object for the caller.
        reader.endObject()
        return value
    }

    /**
     * Writes every field, nulls included; whether a null one shows up as JSON null or is dropped
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DiscussionJson?) {
        // Null is refused here; a nullSafe() wrapper writes JSON null itself instead of calling
        // this method.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("course_id")
        integerAdapter.toJson(writer, value.courseId)
        writer.name("author")
        senderAdapter.toJson(writer, value.author)
        writer.name("replies")
        repliesAdapter.toJson(writer, value.replies)
        writer.name("replies_count")
        integerAdapter.toJson(writer, value.repliesCount)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("timestamp_formatted")
        stringAdapter.toJson(writer, value.timestampFormatted)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value.visibility)
        writer.name("attachment")
        attachmentAdapter.toJson(writer, value._attachment)
        writer.endObject()
    }
}
