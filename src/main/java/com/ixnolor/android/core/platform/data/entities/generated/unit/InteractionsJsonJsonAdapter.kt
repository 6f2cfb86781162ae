/*
 * Maps a JSON interaction object onto InteractionsJson and back, handling every field with one
 * shared String adapter. Names map as id to id, latency to link, result to heading,
 * student_response to summary, time to labelText, type to type and weighting to displayName, the
 * same way in fromJson and toJson. Reading fills locals plus presence flags and applies them to a
 * new instance after endObject; writing emits all seven names in options order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InteractionsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<InteractionsJson>() {
  /**
   * This order fixes the indexes 0 to 6 that fromJson's when matches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "latency", "result",
      "student_response", "time", "type", "weighting")

  /**
   * All seven keys share this adapter; no key is given a numeric type.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InteractionsJson").append(')') }

  override fun fromJson(reader: JsonReader): InteractionsJson {
    var id: String? = null
    var latency: String? = null
    var result: String? = null
    var studentResponse: String? = null
    var time: String? = null
    var type: String? = null
    var weighting: String? = null
    var idSet = false
    var latencySet = false
    var resultSet = false
    var studentResponseSet = false
    var timeSet = false
    var typeSet = false
    var weightingSet = false
    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the earlier value because the
    // last assignment wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader)
            idSet = true
        }
        1 -> {
            latency = stringAdapter.fromJson(reader)
            latencySet = true
        }
        2 -> {
            result = stringAdapter.fromJson(reader)
            resultSet = true
        }
        3 -> {
            studentResponse = stringAdapter.fromJson(reader)
            studentResponseSet = true
        }
        4 -> {
            time = stringAdapter.fromJson(reader)
            timeSet = true
        }
        5 -> {
            type = stringAdapter.fromJson(reader)
            typeSet = true
        }
        6 -> {
            weighting = stringAdapter.fromJson(reader)
            weightingSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so an unknown
          // key does not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"time": "12", "type": null} sets labelText to "12" and type to null, and leaves
    // the other five at the constructor's nulls.
    return InteractionsJson().also {
        if (idSet) it.id = id
        if (latencySet) it.link = latency
        if (resultSet) it.heading = result
        if (studentResponseSet) it.summary = studentResponse
        if (timeSet) it.labelText = time
        if (typeSet) it.type = type
        if (weightingSet) it.displayName = weighting
    }
  }

  override fun toJson(writer: JsonWriter, value_: InteractionsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("latency")
    stringAdapter.toJson(writer, value_.link)
    writer.name("result")
    stringAdapter.toJson(writer, value_.heading)
    writer.name("student_response")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("time")
    stringAdapter.toJson(writer, value_.labelText)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("weighting")
    stringAdapter.toJson(writer, value_.displayName)
    writer.endObject()
  }
}
