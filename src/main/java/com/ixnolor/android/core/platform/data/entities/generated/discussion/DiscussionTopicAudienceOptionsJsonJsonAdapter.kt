/*
 * Reads and writes DiscussionTopicAudienceOptionsJson as a JSON object with course_id and
 * group_id, both through one nullable Int adapter. fromJson records which keys appeared and
 * applies only those to a new instance. toJson writes course_id, then group_id.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiscussionTopicAudienceOptionsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<DiscussionTopicAudienceOptionsJson>() {
    /**
     * Index 0 is course_id and index 1 is group_id, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("course_id", "group_id")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "course_id")

    override fun toString(): String = "GeneratedJsonAdapter(DiscussionTopicAudienceOptionsJson)"

    override fun fromJson(reader: JsonReader): DiscussionTopicAudienceOptionsJson {
        var courseId: Int? = null
        var groupId: Int? = null
        // The flags keep an explicit JSON null distinct from a missing key; both properties start
        // out null, so the result differs only if the class's initial values change.
        var courseIdSet = 0
        var groupIdSet = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    courseId = integerAdapter.fromJson(reader)
                    courseIdSet = 1
                }
                1 -> {
                    groupId = integerAdapter.fromJson(reader)
                    groupIdSet = 1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's value as well, including nested objects and
                    // arrays, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiscussionTopicAudienceOptionsJson().apply {
            if (courseIdSet == 1) {
                this.courseId = courseId
            }
            if (groupIdSet == 1) {
                this.groupId = groupId
            }
        }
    }

    /**
     * Throws on a null value; wrap the adapter with nullSafe to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DiscussionTopicAudienceOptionsJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course_id")
        integerAdapter.toJson(writer, value.courseId)
        writer.name("group_id")
        integerAdapter.toJson(writer, value.groupId)
        writer.endObject()
    }
}
