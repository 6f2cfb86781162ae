/*
 * Reads and writes SimpleSuccessResponseJson from an object with error and success keys, skipping
 * any others. A present success must be a boolean, and an absent one leaves the false default.
 * error follows the same present-or-absent rule as the other nullable fields. The new object is
 * filled only after the whole JSON object has been consumed.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SimpleSuccessResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SimpleSuccessResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "success")

  private val nullableApiErrorJsonAdapter: JsonAdapter<ApiErrorJson?> =
      moshi.adapter(ApiErrorJson::class.java, emptySet(), "_error")

  /**
   * Uses the primitive boolean type, so this adapter does not accept JSON null for success.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "success")

  public override fun fromJson(reader: JsonReader): SimpleSuccessResponseJson {
    reader.beginObject()
    var error: ApiErrorJson? = null
    var success: Boolean? = null
    var errorSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableApiErrorJsonAdapter.fromJson(reader)
          errorSet = true
        }
        1 -> {
          // Either way a null success aborts parsing, so a JSON null never silently resets success
          // to false.
          success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
              "success", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SimpleSuccessResponseJson().apply {
      if (errorSet) {
        this.error = error
      }
      // Example: {"error":{...}} with no success key gives success false along with the parsed
      // error.
      this.success = success ?: this.success
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SimpleSuccessResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableApiErrorJsonAdapter.toJson(writer, value_.error)
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SimpleSuccessResponseJson").append(')') }
}
