/*
 * Reads and writes PasswordResetResponseJson as a JSON object whose only recognised key is
 * success. fromJson keeps the last success value seen and skips every other key. toJson always
 * writes success, passing null through to booleanAdapter when the property is null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PasswordResetResponseJsonJsonAdapter(moshi: Moshi) :
        JsonAdapter<PasswordResetResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): PasswordResetResponseJson? {
    var success: Boolean? = null
    // Tracks presence apart from value. {"success": null} assigns null, while {} leaves the
    // property at the default set by its constructor.
    var successSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = booleanAdapter.fromJson(reader)
          successSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown key's value as well, so the reader is back on a name boundary.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PasswordResetResponseJson().apply {
      if (successSet) {
        this.success = success
      }
    }
  }

  /**
   * A null value_ throws because null must be handled by a nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: PasswordResetResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PasswordResetResponseJson").append(')')
    }
}
