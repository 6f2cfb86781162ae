/*
 * Reads and writes the units update body with Moshi. Reading walks the object once, keeps only the
 * "units" field through the list adapter, and skips every other name together with its value.
 * Writing always emits exactly that one field.
 */
package com.ixnolor.android.core.platform.data.entities.unit

import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UnitUpdateRequestJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitUpdateRequestJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("units")

  private val listOfUnitUpdateJsonAdapter: JsonAdapter<List<UnitUpdateJson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UnitUpdateJson::class.java),
      emptySet(), "units")

  override fun fromJson(reader: JsonReader): UnitUpdateRequestJson {
    reader.beginObject()
    var units: List<UnitUpdateJson>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit "units": null fails with a JsonDataException that names the field and its
          // path, rather than storing null.
          units = listOfUnitUpdateJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("units",
              "units", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UnitUpdateRequestJson().apply {
      // When the field is absent, units keeps the class default, an empty list, so {} reads as a
      // request with no units.
      this.units = units ?: this.units
    }
  }

  override fun toJson(writer: JsonWriter, value_: UnitUpdateRequestJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("units")
    listOfUnitUpdateJsonAdapter.toJson(writer, value_.units)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UnitUpdateRequestJson").append(')') }
}
