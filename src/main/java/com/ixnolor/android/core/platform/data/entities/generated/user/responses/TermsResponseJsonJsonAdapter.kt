/*
 * Converts a JSON object with the keys accepted, terms and terms_text to and from
 * TermsResponseJson. fromJson parses recognised keys into locals, noting which appeared. It
 * assigns only those onto a fresh instance, so absent keys keep the constructor defaults. toJson
 * always writes all three keys in alphabetical order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TermsResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<TermsResponseJson>() {
  /**
   * selectName gives accepted 0, terms 1 and terms_text 2. These positions are what the when
   * branches match, not the order the locals are declared in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accepted", "terms",
      "terms_text")

  /**
   * The two boolean keys, accepted and terms, share this adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "accepted")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "terms_text")

  override fun fromJson(reader: JsonReader): TermsResponseJson? {
    var terms: Boolean? = null
    var termsText: String? = null
    var accepted: Boolean? = null
    var acceptedSet = false
    var termsSet = false
    var termsTextSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accepted = booleanAdapter.fromJson(reader)
          acceptedSet = true
        }
        1 -> {
          terms = booleanAdapter.fromJson(reader)
          termsSet = true
        }
        2 -> {
          termsText = stringAdapter.fromJson(reader)
          termsTextSet = true
        }
        // Unknown name, skip it.
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Assignment order here is fixed and independent of key order in the input. Each property is
    // touched only if its key was seen.
    return TermsResponseJson().apply {
      if (termsSet) {
        this.terms = terms
      }
      if (termsTextSet) {
        this.termsText = termsText
      }
      if (acceptedSet) {
        this.accepted = accepted
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: TermsResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accepted")
    booleanAdapter.toJson(writer, value_.accepted)
    writer.name("terms")
    booleanAdapter.toJson(writer, value_.terms)
    writer.name("terms_text")
    stringAdapter.toJson(writer, value_.termsText)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("TermsResponseJson").append(')')
    }
}
