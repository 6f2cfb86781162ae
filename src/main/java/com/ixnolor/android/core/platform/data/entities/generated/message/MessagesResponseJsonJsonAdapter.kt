/*
 * Reads and writes MessagesResponseJson, whose only key is messages. fromJson collects the list in
 * a local and copies it onto a fresh instance only if the key was seen. An absent key therefore
 * keeps the class default, while an explicit JSON null sets null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MessagesResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<MessagesResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  private val nullableListOfMessageJsonAdapter: JsonAdapter<List<MessageJson>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageJson::class.java),
      emptySet(), "messages")

  override fun fromJson(reader: JsonReader): MessagesResponseJson {
    reader.beginObject()
    var messages: List<MessageJson>? = null
    var messagesSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Each array element is read by the adapter Moshi resolves for MessageJson; a repeated
          // key replaces the earlier list.
          messages = nullableListOfMessageJsonAdapter.fromJson(reader)
          messagesSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessagesResponseJson().apply {
      if (messagesSet) {
        this.messages = messages
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessagesResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    nullableListOfMessageJsonAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }

  /**
   * 42 is the capacity hint: 21 characters of prefix, 20 of the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MessagesResponseJson").append(')') }
}
