/*
 * Converts ILTRegistrationJson to and from a JSON object with the keys "registered" and
 * "registered_timestamp". fromJson reads both into locals with Set flags, builds an empty
 * ILTRegistrationJson and copies only the keys that were present. toJson writes both keys in that
 * order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ILTRegistrationJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ILTRegistrationJson>() {

  private val options: JsonReader.Options = JsonReader.Options.of("registered",
      "registered_timestamp")

  /**
   * Boolean::class.javaObjectType requests the boxed Boolean adapter, so a JSON null is accepted
   * and stored as null.
   */
  private val registeredAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "registered")

  /**
   * Boxed Long adapter, so a JSON null timestamp is accepted as well.
   */
  private val registeredTimestampAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "registered_timestamp")

  override fun fromJson(reader: JsonReader): ILTRegistrationJson {
    var _registered: Boolean? = null
    var _registeredTimestamp: Long? = null
    var registeredSet: Boolean = false
    var registeredTimestampSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _registered
          _registered = registeredAdapter.fromJson(reader)
          registeredSet = true
        }
        1 -> {
          // _registeredTimestamp
          _registeredTimestamp = registeredTimestampAdapter.fromJson(reader)
          registeredTimestampSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards an unknown key and its value, whatever shape the value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ILTRegistrationJson()
    // Example: {"registered": true} sets registered to true and leaves registeredTimestamp null.
    if (registeredSet) {
      result.registered = _registered
    }
    if (registeredTimestampSet) {
      result.registeredTimestamp = _registeredTimestamp
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ILTRegistrationJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registered")
    registeredAdapter.toJson(writer, value_.registered)
    writer.name("registered_timestamp")
    registeredTimestampAdapter.toJson(writer, value_.registeredTimestamp)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ILTRegistrationJson").append(')') }
}
