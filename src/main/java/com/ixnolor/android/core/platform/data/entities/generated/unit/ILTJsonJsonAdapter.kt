/*
 * Converts ILTJson to and from a JSON object with the keys "instructor_reply" and "multisessions",
 * passing each value to a Moshi adapter for its own type. fromJson collects values into locals,
 * then builds an empty ILTJson and assigns only the keys that were present. toJson always writes
 * both keys in a fixed order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ILTJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ILTJson>() {

  /**
   * selectName returns 0 for "instructor_reply" and 1 for "multisessions", matching the when
   * branches below; reordering this list without the branches would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("instructor_reply",
      "multisessions")

  private val instructorReplyAdapter: JsonAdapter<InstructorReplyJson?> =
      moshi.adapter(InstructorReplyJson::class.java, emptySet(), "_instructor_reply")

  /**
   * Types.newParameterizedType builds the List<ILTMultisessionJson> type, so Moshi supplies a
   * collection adapter that runs the element adapter on each array item.
   */
  private val multisessionsAdapter: JsonAdapter<List<ILTMultisessionJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ILTMultisessionJson::class.java),
      emptySet(), "_multisessions")

  override fun fromJson(reader: JsonReader): ILTJson {
    reader.beginObject()
    var _instructorReply: InstructorReplyJson? = null
    var _multisessions: List<ILTMultisessionJson>? = null
    var instructorReplySet: Boolean = false
    var multisessionsSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _instructorReply
          _instructorReply = instructorReplyAdapter.fromJson(reader)
          instructorReplySet = true
        }
        1 -> {
          // _multisessions
          _multisessions = multisessionsAdapter.fromJson(reader)
          multisessionsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue discards the unknown key and its whole value, nested
          // objects included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ILTJson()
    // Example: {"multisessions": []} leaves instructorReply at its default and sets multisessions
    // to an empty list.
    if (instructorReplySet) {
      result.instructorReply = _instructorReply
    }
    if (multisessionsSet) {
      result.multisessions = _multisessions
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ILTJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("instructor_reply")
    instructorReplyAdapter.toJson(writer, value_.instructorReply)
    writer.name("multisessions")
    multisessionsAdapter.toJson(writer, value_.multisessions)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ILTJson").append(')') }
}
