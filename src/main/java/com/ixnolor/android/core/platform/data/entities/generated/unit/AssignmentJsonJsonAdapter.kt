/*
 * Converts AssignmentJson to and from a JSON object with reply, comments and graded_timestamp.
 * fromJson reads each name that is present into a local with a flag, then copies only those onto a
 * new AssignmentJson. All three fields are nullable, so a JSON null is accepted and stored. The
 * nested reply object is handled by the Moshi instance's adapter for AssignmentReplyJson.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import java.io.IOException

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JsonAdapter for AssignmentJson
 */
class AssignmentJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AssignmentJson>() {
    /**
     * The JSON name graded_timestamp differs from the Kotlin property gradedTimestamp, so this
     * list and the name written in toJson must stay in step. In index order, reply is 0, comments
     * 1 and graded_timestamp 2.
     */
    private val options = JsonReader.Options.of("reply", "comments", "graded_timestamp")
    private val replyAdapter: JsonAdapter<AssignmentReplyJson?> = moshi.adapter(AssignmentReplyJson::class.java, emptySet(), "_reply")
    private val commentsAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "comments")
    private val gradedTimestampAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "graded_timestamp")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AssignmentJson {
        reader.beginObject()
        var reply: AssignmentReplyJson? = null
        var comments: String? = null
        var gradedTimestamp: Long? = null

        // The flags separate an absent name from an explicit null. Here both end as a null field
        // because every field defaults to null, so the flags only matter if those defaults change.
        var replySet = false
        var commentsSet = false
        var gradedTimestampSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reply = replyAdapter.fromJson(reader)
                    replySet = true
                }
                1 -> {
                    comments = commentsAdapter.fromJson(reader)
                    commentsSet = true
                }
                2 -> {
                    // The value is read as a boxed Long. A fractional number, or one outside the
                    // Long range, makes the reader throw.
                    gradedTimestamp = gradedTimestampAdapter.fromJson(reader)
                    gradedTimestampSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = AssignmentJson()
        if (replySet) {
            result.reply = reply
        }
        if (commentsSet) {
            result.comments = comments
        }
        if (gradedTimestampSet) {
            result.gradedTimestamp = gradedTimestamp
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AssignmentJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reply")
        replyAdapter.toJson(writer, value_.reply)
        writer.name("comments")
        commentsAdapter.toJson(writer, value_.comments)
        writer.name("graded_timestamp")
        gradedTimestampAdapter.toJson(writer, value_.gradedTimestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AssignmentJson)"
}
