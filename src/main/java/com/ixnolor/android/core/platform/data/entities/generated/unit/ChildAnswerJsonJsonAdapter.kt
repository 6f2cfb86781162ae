/*
 * Reads and writes ChildAnswerJson with Moshi's streaming API. fromJson matches keys against a
 * fixed name list, keeps the values in locals, and builds the object only once the whole JSON
 * object has been read. toJson always writes both keys in a fixed order. Unknown keys are skipped,
 * and the nested answers object is handed to the adapter Moshi supplies for AnswersJson.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class ChildAnswerJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ChildAnswerJson>() {
  /**
   * selectName returns the index in this list, 0 for answers and 1 for id, or -1 for a name that
   * is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("answers", "id")

  private val answersAdapter: JsonAdapter<AnswersJson?> =
      moshi.adapter(AnswersJson::class.java, emptySet(), "_answers")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): ChildAnswerJson {
    reader.beginObject()
    var _answers: AnswersJson? = null
    // Records whether the answers key was present, so an absent key keeps the constructor default
    // instead of having null written over it.
    var _answers_set = false
    var _id: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _answers = answersAdapter.fromJson(reader)
          _answers_set = true
        }
        1 -> {
          // An explicit JSON null for id throws, while a missing id keeps the default 0 through
          // the elvis below, so {"answers":null} yields id 0.
          _id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChildAnswerJson().apply {
      if (_answers_set) {
          this._answers = _answers
      }
      this.id = _id ?: this.id
    }
  }

  public override fun toJson(writer: JsonWriter, value: ChildAnswerJson?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answers")
    answersAdapter.toJson(writer, value._answers)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ChildAnswerJson").append(')') }
}
