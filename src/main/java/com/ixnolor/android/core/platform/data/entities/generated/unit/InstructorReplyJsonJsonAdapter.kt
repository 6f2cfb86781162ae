/*
 * Reads and writes InstructorReplyJson as a three-field JSON object, mapping comments to title,
 * grade to position and graded_timestamp to timestamp in both directions. fromJson collects values
 * into locals, each with a presence flag, and assigns only the keys it saw onto a fresh instance;
 * toJson writes the three names in a fixed order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InstructorReplyJsonJsonAdapter(moshi: Moshi) : JsonAdapter<InstructorReplyJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("comments", "grade",
      "graded_timestamp")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "comments")

  /**
   * Built for the boxed Int type, so it can return null for a JSON null grade; the Long adapter
   * below is built the same way for graded_timestamp.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "grade")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "graded_timestamp")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("InstructorReplyJson").append(')') }

  override fun fromJson(reader: JsonReader): InstructorReplyJson {
    var comments: String? = null
    var grade: Int? = null
    var gradedTimestamp: Long? = null
    var commentsSet = false
    var gradeSet = false
    var gradedTimestampSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"grade": 7, "extra": 1} yields position 7, skips extra through the -1 branch,
      // and leaves title and timestamp null.
      when (reader.selectName(options)) {
        0 -> {
            comments = stringAdapter.fromJson(reader)
            commentsSet = true
        }
        1 -> {
            grade = intAdapter.fromJson(reader)
            gradeSet = true
        }
        2 -> {
            gradedTimestamp = longAdapter.fromJson(reader)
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
    return InstructorReplyJson().also {
        if (commentsSet) it.title = comments
        if (gradeSet) it.position = grade
        if (gradedTimestampSet) it.timestamp = gradedTimestamp
    }
  }

  override fun toJson(writer: JsonWriter, value_: InstructorReplyJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comments")
    stringAdapter.toJson(writer, value_.title)
    writer.name("grade")
    intAdapter.toJson(writer, value_.position)
    writer.name("graded_timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
