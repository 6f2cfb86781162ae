/*
 * Converts ILTRegistrationRequestJson to and from a JSON object with the keys "action", "event_id"
 * and "unit_id". fromJson assigns only the keys that were present and skips any other key. toJson
 * writes all three keys in that order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.RegistrationAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ILTRegistrationRequestJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ILTRegistrationRequestJson>() {

  /**
   * selectName returns 0, 1 or 2 for these names, matching the when branches; "event_id" fills
   * eventId and "unit_id" fills unitId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "event_id", "unit_id")

  private val actionAdapter: JsonAdapter<RegistrationAction?> =
      moshi.adapter(RegistrationAction::class.java, emptySet(), "action")

  /**
   * One boxed Int adapter that accepts JSON null serves both event_id and unit_id.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "event_id")

  override fun fromJson(reader: JsonReader): ILTRegistrationRequestJson {
    reader.beginObject()
    var _action: RegistrationAction? = null
    var _eventId: Int? = null
    var _unitId: Int? = null
    var actionSet: Boolean = false
    var eventIdSet: Boolean = false
    var unitIdSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // _action
          _action = actionAdapter.fromJson(reader)
          actionSet = true
        }
        1 -> {
          // _eventId
          _eventId = integerAdapter.fromJson(reader)
          eventIdSet = true
        }
        2 -> {
          // _unitId
          _unitId = integerAdapter.fromJson(reader)
          unitIdSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ILTRegistrationRequestJson()
    // Example: {"action": null, "event_id": 7} assigns action null and eventId 7, and unitId stays
    // at its default of null.
    if (actionSet) {
      result.action = _action
    }
    if (eventIdSet) {
      result.eventId = _eventId
    }
    if (unitIdSet) {
      result.unitId = _unitId
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ILTRegistrationRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value_.action)
    writer.name("event_id")
    integerAdapter.toJson(writer, value_.eventId)
    writer.name("unit_id")
    // unit_id goes through the same Int adapter as event_id, so both are written as numbers or
    // JSON null.
    integerAdapter.toJson(writer, value_.unitId)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ILTRegistrationRequestJson").append(')') }
}
