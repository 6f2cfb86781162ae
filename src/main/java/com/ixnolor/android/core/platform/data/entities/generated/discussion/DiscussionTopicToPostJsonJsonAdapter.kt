/*
 * Converts DiscussionTopicToPostJson to and from a JSON object. audience_options goes to the
 * adapter Moshi returns for DiscussionTopicAudienceOptionsJson, attachment_id to a nullable Int
 * adapter, description and title to one String adapter, and visibility_options to a Visibility
 * adapter. In fromJson, description, title and visibility must not be null when present but may be
 * absent, in which case the instance keeps "" and Visibility.public. The other two keys use
 * presence flags. toJson writes all five keys and never writes audienceOptionsSource.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import model.Visibility

class DiscussionTopicToPostJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DiscussionTopicToPostJson>() {
    /**
     * The JSON key for the visibility property is visibility_options, which fromJson maps at index
     * 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "audience_options", "attachment_id",
        "description", "title", "visibility_options")

    private val audienceOptionsAdapter: JsonAdapter<DiscussionTopicAudienceOptionsJson> = moshi.adapter(
        DiscussionTopicAudienceOptionsJson::class.java,
        emptySet(), "_audience_options")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "attachment_id")

    /**
     * Declared nullable so that fromJson can detect a JSON null and throw, since description and
     * title are non-null String properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "description")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(
        Visibility::class.java,
        emptySet(), "visibility_options")

    override fun toString(): String = "GeneratedJsonAdapter(DiscussionTopicToPostJson)"

    override fun fromJson(reader: JsonReader): DiscussionTopicToPostJson {
        var audienceOptions: DiscussionTopicAudienceOptionsJson? = null
        var attachmentId: Int? = null
        var description: String? = null
        var title: String? = null
        var visibility: Visibility? = null
        // Only the two nullable properties need flags; for the three non-null ones, a null local
        // means the key was absent, which holds because a present null throws.
        var audienceOptionsSet = 0
        var attachmentIdSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    audienceOptions = audienceOptionsAdapter.fromJson(reader)
                    audienceOptionsSet = 1
                }
                1 -> {
                    attachmentId = integerAdapter.fromJson(reader)
                    attachmentIdSet = 1
                }
                2 -> {
                    // For example, {"description": null} throws here and names description, while
                    // a body with no description key leaves it as "".
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                4 -> {
                    // The same rule applies to visibility, and the error is reported under the
                    // JSON name visibility_options.
                    visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility_options", "visibility_options", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscussionTopicToPostJson().apply {
            if (audienceOptionsSet == 1) {
                this.audienceOptions = audienceOptions
            }
            if (attachmentIdSet == 1) {
                this.attachmentId = attachmentId
            }
            // The elvis keeps the constructor values when a key was absent: "" for description and
            // title, and Visibility.public for visibility.
            this.description = description ?: this.description
            this.title = title ?: this.title
            this.visibility = visibility ?: this.visibility
        }
    }

    /**
     * Throws on null input; wrap the adapter with nullSafe to allow writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DiscussionTopicToPostJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audience_options")
        audienceOptionsAdapter.toJson(writer, value.audienceOptions)
        writer.name("attachment_id")
        integerAdapter.toJson(writer, value.attachmentId)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("visibility_options")
        visibilityAdapter.toJson(writer, value.visibility)
        writer.endObject()
    }
}
