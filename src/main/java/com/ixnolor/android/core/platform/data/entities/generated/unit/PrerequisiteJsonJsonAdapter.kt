/*
 * Reads and writes PrerequisiteJson, mapping course_id to index, course_name to label and rule_set
 * to maxScore in both directions. Two keys share the nullable Int adapter and one uses the String
 * adapter; fromJson applies only the keys it saw to a new instance, and toJson writes all three in
 * options order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PrerequisiteJsonJsonAdapter(moshi: Moshi) : JsonAdapter<PrerequisiteJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("course_id", "course_name",
      "rule_set")

  /**
   * One boxed Int adapter serves both course_id and rule_set, so a JSON null in either is accepted
   * and stored as null.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "course_id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "course_name")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PrerequisiteJson").append(')') }

  override fun fromJson(reader: JsonReader): PrerequisiteJson {
    var index: Int? = null
    var label: String? = null
    var maxScore: Int? = null
    var indexSet = false
    var labelSet = false
    var maxScoreSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            index = intAdapter.fromJson(reader)
            indexSet = true
        }
        1 -> {
            label = stringAdapter.fromJson(reader)
            labelSet = true
        }
        2 -> {
            // rule_set is parsed as an integer, so a non-numeric value fails the whole read.
            maxScore = intAdapter.fromJson(reader)
            maxScoreSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrerequisiteJson().also {
        if (indexSet) it.index = index
        if (labelSet) it.label = label
        if (maxScoreSet) it.maxScore = maxScore
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrerequisiteJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("course_id")
    intAdapter.toJson(writer, value_.index)
    writer.name("course_name")
    stringAdapter.toJson(writer, value_.label)
    writer.name("rule_set")
    intAdapter.toJson(writer, value_.maxScore)
    writer.endObject()
  }
}
