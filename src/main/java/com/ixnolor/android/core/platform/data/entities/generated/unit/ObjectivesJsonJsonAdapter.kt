/*
 * Converts ObjectivesJson to and from a JSON object with the keys score, id and status, which land
 * on _score, id and name. fromJson hands the nested score object to a ScoreJson adapter taken from
 * Moshi and assigns only the keys that were present; toJson writes the same three keys in the same
 * order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ObjectivesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ObjectivesJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("score", "id", "status")

  /**
   * This adapter is taken from the Moshi instance at construction, so whatever ScoreJson adapter
   * that Moshi provides decides how the nested object is parsed.
   */
  private val scoreJsonAdapter: JsonAdapter<ScoreJson?> = moshi.adapter(ScoreJson::class.java,
      emptySet(), "_score")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ObjectivesJson").append(')') }

  override fun fromJson(reader: JsonReader): ObjectivesJson {
    var score: ScoreJson? = null
    var id: String? = null
    var status: String? = null
    var scoreSet = false
    var idSet = false
    var statusSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            score = scoreJsonAdapter.fromJson(reader)
            scoreSet = true
        }
        1 -> {
            id = stringAdapter.fromJson(reader)
            idSet = true
        }
        2 -> {
            status = stringAdapter.fromJson(reader)
            statusSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A status that is present but null clears name, while an absent status keeps the default;
    // counts is later derived from the _score set here.
    return ObjectivesJson().also {
        if (scoreSet) it._score = score
        if (idSet) it.id = id
        if (statusSet) it.name = status
    }
  }

  override fun toJson(writer: JsonWriter, value_: ObjectivesJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("score")
    scoreJsonAdapter.toJson(writer, value_._score)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("status")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
