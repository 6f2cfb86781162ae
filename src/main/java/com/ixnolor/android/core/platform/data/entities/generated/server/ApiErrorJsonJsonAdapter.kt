/*
 * Converts ApiErrorJson to and from JSON with message and type keys. message may be null or
 * absent, while type, when present, must decode to a non-null ApiError. After the object is read,
 * a fresh ApiErrorJson is built and only the values actually found are copied onto it.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import auth.ApiError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ApiErrorJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiErrorJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * Non-null adapter for the enum; how unrecognised names are handled depends on the adapter Moshi
   * supplies.
   */
  private val apiErrorAdapter: JsonAdapter<ApiError> = moshi.adapter(ApiError::class.java,
      emptySet(), "type")

  public override fun fromJson(reader: JsonReader): ApiErrorJson {
    reader.beginObject()
    var message: String? = null
    var type: ApiError? = null
    var messageSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableStringAdapter.fromJson(reader)
          messageSet = true
        }
        // A JSON null type fails parsing with the JsonDataException from Util.unexpectedNull
        // instead of becoming null.
        1 -> {
          type = apiErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiErrorJson().apply {
      if (messageSet) {
        this.message = message
      }
      // Example: {"message":"x"} leaves type at ApiError.unknown, while {"type":null} never gets
      // here because it throws above.
      this.type = type ?: this.type
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ApiErrorJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("type")
    apiErrorAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ApiErrorJson").append(')') }
}
