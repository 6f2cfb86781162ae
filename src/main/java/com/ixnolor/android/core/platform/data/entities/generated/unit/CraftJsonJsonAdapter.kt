/*
 * Maps the single key published_url to and from CraftJson.publishedUrl. Any other key is skipped
 * along with its whole value.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CraftJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CraftJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("published_url")
  private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "published_url")

  /**
   * Builds a new CraftJson after the object closes. Without a published_url key, publishedUrl
   * stays at the constructor's null, so {} and {"published_url": null} give the same result.
   */
  override fun fromJson(reader: JsonReader): CraftJson? {
    var publishedUrl: String? = null
    var publishedUrlSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { publishedUrl = stringAdapter.fromJson(reader); publishedUrlSet = true }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    val result = CraftJson()
    if (publishedUrlSet) result.publishedUrl = publishedUrl
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CraftJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("published_url"); stringAdapter.toJson(writer, value_.publishedUrl)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CraftJson)"
}
