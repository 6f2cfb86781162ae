/*
 * Reads and writes CraftExtraJson objects with the string keys state and status, both through one
 * shared adapter. fromJson records which keys appeared and copies only those onto a new
 * CraftExtraJson. A missing key keeps the constructor's null, and an explicit null is stored as
 * null. Unknown keys are skipped along with their whole value.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CraftExtraJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CraftExtraJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state", "status")
  private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "state")

  override fun fromJson(reader: JsonReader): CraftExtraJson? {
    var state: String? = null
    var status: String? = null
    var stateSet = false
    var statusSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { state = stringAdapter.fromJson(reader); stateSet = true }
        1 -> { status = stringAdapter.fromJson(reader); statusSet = true }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    val result = CraftExtraJson()
    if (stateSet) result.state = state
    if (statusSet) result.status = status
    return result
  }

  /**
   * Always writes both keys in options order. A null top-level value throws, so nullable callers
   * need nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: CraftExtraJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state"); stringAdapter.toJson(writer, value_.state)
    writer.name("status"); stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CraftExtraJson)"
}
