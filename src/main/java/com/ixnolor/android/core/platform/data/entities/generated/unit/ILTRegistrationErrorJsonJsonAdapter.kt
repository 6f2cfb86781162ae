/*
 * Converts ILTRegistrationErrorJson to and from a JSON object with the keys "code", "message" and
 * "type", each read through its own adapter. fromJson assigns only the keys that were present and
 * skips any other key along with its value. toJson writes all three keys in that order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.SessionError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ILTRegistrationErrorJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ILTRegistrationErrorJson>() {

  /**
   * Option indices 0, 1 and 2 map to code, message and type, the same order that the when branches
   * and toJson use.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "type")

  private val codeAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * The SessionError value comes from whatever adapter the supplied Moshi instance provides for
   * that type, so that adapter decides how JSON maps to a constant.
   */
  private val typeAdapter: JsonAdapter<SessionError?> = moshi.adapter(SessionError::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): ILTRegistrationErrorJson {
    reader.beginObject()
    var _code: Int? = null
    var _message: String? = null
    var _type: SessionError? = null
    var codeSet: Boolean = false
    var messageSet: Boolean = false
    var typeSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _code
          _code = codeAdapter.fromJson(reader)
          // The flag is set even when the JSON value is null, so {"code": null} assigns null,
          // while a missing "code" leaves the default.
          codeSet = true
        }
        1 -> {
          // _message
          _message = messageAdapter.fromJson(reader)
          messageSet = true
        }
        2 -> {
          // _type
          _type = typeAdapter.fromJson(reader)
          typeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the unknown key and its value, whatever its shape, so the loop continues at
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ILTRegistrationErrorJson()
    if (codeSet) {
      result.code = _code
    }
    if (messageSet) {
      result.message = _message
    }
    if (typeSet) {
      result.type = _type
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ILTRegistrationErrorJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ILTRegistrationErrorJson").append(')') }
}
