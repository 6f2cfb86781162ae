/*
 * Parses ApiBaseResponseJson by reading only the error key and skipping every other key. It writes
 * back an object containing just error.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ApiBaseResponseJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiBaseResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  /**
   * Delegates to whichever ApiErrorJson adapter Moshi resolves; a JSON null error yields null.
   */
  private val nullableApiErrorJsonAdapter: JsonAdapter<ApiErrorJson?> =
      moshi.adapter(ApiErrorJson::class.java, emptySet(), "_error")

  public override fun fromJson(reader: JsonReader): ApiBaseResponseJson {
    reader.beginObject()
    var error: ApiErrorJson? = null
    // errorSet lets an explicit "error": null overwrite the constructor default, while an absent
    // key leaves that default in place.
    var errorSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          error = nullableApiErrorJsonAdapter.fromJson(reader)
          errorSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiBaseResponseJson().apply {
      if (errorSet) {
        this.error = error
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ApiBaseResponseJson?) {
    // Rejects null input; callers needing nullable output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableApiErrorJsonAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ApiBaseResponseJson").append(')') }
}
