/*
 * Reads and writes TermsAcceptanceResponseJson as a JSON object with the single key accepted.
 * fromJson keeps the last accepted value seen, discards other keys, and assigns onto a new
 * instance only if the key appeared. toJson always emits accepted.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TermsAcceptanceResponseJsonJsonAdapter(moshi: Moshi) :
        JsonAdapter<TermsAcceptanceResponseJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accepted")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "accepted")

  override fun fromJson(reader: JsonReader): TermsAcceptanceResponseJson? {
    var accepted: Boolean? = null
    // Lets an explicit "accepted": null overwrite the default, while an absent key leaves the
    // default in place.
    var acceptedSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accepted = booleanAdapter.fromJson(reader)
          acceptedSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the unknown value so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TermsAcceptanceResponseJson().apply {
      if (acceptedSet) {
        this.accepted = accepted
      }
    }
  }

  /**
   * Rejects a null value_ outright. Writing null requires wrapping this adapter in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: TermsAcceptanceResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    booleanAdapter.toJson(writer, value_.accepted)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TermsAcceptanceResponseJson").append(')')
    }
}
