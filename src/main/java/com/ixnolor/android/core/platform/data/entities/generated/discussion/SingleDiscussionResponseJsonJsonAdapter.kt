/*
 * Reads and writes SingleDiscussionResponseJson as a JSON object with discussion and success keys.
 * The discussion value goes to Moshi's adapter for DiscussionJson, and success goes to a Boolean
 * adapter. fromJson applies discussion only when it is present, and keeps success false unless the
 * JSON gives a non-null value. toJson writes discussion, then success.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleDiscussionResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SingleDiscussionResponseJson>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discussion", "success")

    private val discussionAdapter: JsonAdapter<DiscussionJson> = moshi.adapter(
        DiscussionJson::class.java,
        emptySet(), "_discussion")

    /**
     * Built for the primitive boolean type; fromJson turns a null result into an error instead of
     * storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "success")

    override fun toString(): String = "GeneratedJsonAdapter(SingleDiscussionResponseJson)"

    override fun fromJson(reader: JsonReader): SingleDiscussionResponseJson {
        var discussion: DiscussionJson? = null
        var success: Boolean? = null
        var discussionSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    discussion = discussionAdapter.fromJson(reader)
                    discussionSet = 1
                }
                1 -> {
                    // {"success": null} throws through unexpectedNull, while a response with no
                    // success key parses with success false.
                    success = booleanAdapter.fromJson(reader) ?:  throw Util.unexpectedNull("success", "success", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleDiscussionResponseJson().apply {
            if (discussionSet == 1) {
                this.discussion = discussion
            }
            // An absent success key leaves the initial false in place.
            this.success = success ?: this.success
        }
    }

    /**
     * Throws on null input; wrap the adapter with nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SingleDiscussionResponseJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discussion")
        discussionAdapter.toJson(writer, value.discussion)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
