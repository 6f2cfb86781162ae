/*
 * Converts between a JSON object and ExtraParamsJson with Moshi. fromJson reads the single "scorm"
 * key through a nested ScormJson adapter and skips every other key. toJson writes the object back
 * with only that key.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExtraParamsJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtraParamsJson>() {

  /**
   * selectName returns index 0 for "scorm" or -1 for any other name, so the when branches below
   * must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scorm")

  private val scormAdapter: JsonAdapter<ScormJson?> = moshi.adapter(ScormJson::class.java,
      emptySet(), "_scorm")

  override fun fromJson(reader: JsonReader): ExtraParamsJson {
    reader.beginObject()
    var _scorm: ScormJson? = null
    // Records whether the key appeared at all, so an absent key leaves scorm at whatever default
    // ExtraParamsJson() gives it, while {"scorm": null} assigns null explicitly.
    var scormSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _scorm
          _scorm = scormAdapter.fromJson(reader)
          scormSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ExtraParamsJson()
    if (scormSet) {
      result.scorm = _scorm
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ExtraParamsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scorm")
    scormAdapter.toJson(writer, value_.scorm)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ExtraParamsJson").append(')') }
}
