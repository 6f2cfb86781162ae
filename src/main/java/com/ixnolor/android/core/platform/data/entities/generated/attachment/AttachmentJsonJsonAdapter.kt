/*
 * Reads and writes AttachmentJson with Moshi. fromJson gathers the values of the keys id, title
 * and subtitle into locals, each with a flag saying that key was seen. It then builds a fresh
 * AttachmentJson and copies over only the seen values, so an absent key keeps the new instance's
 * starting value. toJson names all three keys in a fixed order and hands null values on to the
 * delegate adapters.
 */
package com.ixnolor.android.core.platform.data.entities.generated.attachment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttachmentJsonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttachmentJson>() {
  /**
   * The position of each name is the when branch that reads it in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "subtitle")

  /**
   * The boxed Integer type is used, so a JSON null for id reads as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by title and subtitle.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  public override fun fromJson(reader: JsonReader): AttachmentJson {
    var id: Int? = null
    var title: String? = null
    var subtitle: String? = null
    // Only keys that were present overwrite the values a new instance starts with.
    var idSet = false
    var titleSet = false
    var subtitleSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          subtitleSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttachmentJson().apply {
      // Example: {"title":"a.pdf","x":1} gives title "a.pdf", while id stays 0 and subtitle stays
      // null from the new instance, and x is skipped; {"id":null} instead sets id to null.
      if (idSet) {
        this.id = id
      }
      if (titleSet) {
        this.title = title
      }
      if (subtitleSet) {
        this.subtitle = subtitle
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AttachmentJson?) {
    // A null attachment is refused here; a caller that may pass null needs the adapter's nullSafe
    // form.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AttachmentJson").append(')') }
}
