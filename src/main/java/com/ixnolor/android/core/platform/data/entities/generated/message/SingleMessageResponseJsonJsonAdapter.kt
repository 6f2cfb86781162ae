/*
 * Reads and writes SingleMessageResponseJson, which has a nullable message and a boolean success.
 * fromJson gathers both values in locals, then copies them onto a new instance. message is copied
 * only when its key appeared, and success only when it was read.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleMessageResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SingleMessageResponseJson>() {
  /**
   * message comes first here, so it is branch 0 and success is branch 1, the reverse of the field
   * order in the class.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "success")

  private val nullableMessageJsonAdapter: JsonAdapter<MessageJson?> =
      moshi.adapter(MessageJson::class.java, emptySet(), "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "success")

  override fun fromJson(reader: JsonReader): SingleMessageResponseJson {
    reader.beginObject()
    var message: MessageJson? = null
    var messageSet = false
    // Nullable only to mark that success has not been read yet; the branch below never stores null
    // and throws instead.
    var success: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = nullableMessageJsonAdapter.fromJson(reader)
          messageSet = true
        }
        1 -> {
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
    return SingleMessageResponseJson().apply {
      if (messageSet) {
        this.message = message
      }
      // A missing key keeps the false default.
      this.success = success ?: this.success
    }
  }

  override fun toJson(writer: JsonWriter, value_: SingleMessageResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableMessageJsonAdapter.toJson(writer, value_.message)
    writer.name("success")
    // success is a plain Boolean, so it is always written as true or false.
    booleanAdapter.toJson(writer, value_.success)
    writer.endObject()
  }

  /**
   * 47 matches the result length: 21 for the prefix, 25 for the class name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SingleMessageResponseJson").append(')') }
}
