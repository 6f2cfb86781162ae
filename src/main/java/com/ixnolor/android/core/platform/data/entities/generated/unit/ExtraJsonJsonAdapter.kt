/*
 * Converts ExtraJson to and from an object with the optional keys craft_extra and scorm_extra.
 * Each nested object goes to the adapter Moshi provides for CraftExtraJson or ScormExtraJson.
 * fromJson sets only the typed craftExtra and scormExtra properties. ExtraJson's view properties,
 * along with result and assignment, all read from those two, so nothing else needs populating.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExtraJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtraJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("craft_extra", "scorm_extra")
  private val nullableCraftExtraJsonAdapter: JsonAdapter<CraftExtraJson?> =
    moshi.adapter(CraftExtraJson::class.java, emptySet(), "_craft_extra")
  private val nullableScormExtraJsonAdapter: JsonAdapter<ScormExtraJson?> =
    moshi.adapter(ScormExtraJson::class.java, emptySet(), "_scorm_extra")

  /**
   * A repeated key keeps its last value and unknown keys are skipped. An empty object yields an
   * ExtraJson with both properties left null.
   */
  override fun fromJson(reader: JsonReader): ExtraJson? {
    var craftExtra: CraftExtraJson? = null
    var scormExtra: ScormExtraJson? = null
    var craftExtraSet = false
    var scormExtraSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { craftExtra = nullableCraftExtraJsonAdapter.fromJson(reader); craftExtraSet = true }
        1 -> { scormExtra = nullableScormExtraJsonAdapter.fromJson(reader); scormExtraSet = true }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    val result = ExtraJson()
    if (craftExtraSet) result.craftExtra = craftExtra
    if (scormExtraSet) result.scormExtra = scormExtra
    return result
  }

  /**
   * Writes both keys every time. Null ones go through the nullable adapters, so whether they
   * appear depends on the writer's null handling.
   */
  override fun toJson(writer: JsonWriter, value_: ExtraJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("craft_extra"); nullableCraftExtraJsonAdapter.toJson(writer, value_.craftExtra)
    writer.name("scorm_extra"); nullableScormExtraJsonAdapter.toJson(writer, value_.scormExtra)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ExtraJson)"
}
