/*
 * Converts between a JSON object and an InstructorJson with Moshi: fromJson reads each field into
 * a local by its position in options, then copies the locals onto a new instance, and toJson
 * writes the same five names back in a fixed order. Both directions use the same mapping:
 * avatar_url to bio, name_formatted to pictureUrl and surname to email, with id and name
 * unchanged.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InstructorJsonJsonAdapter(moshi: Moshi) : JsonAdapter<InstructorJson>() {
  /**
   * The index of each name here is the number selectName returns in fromJson, so reordering this
   * list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_url", "id", "name",
      "name_formatted", "surname")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "avatar_url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("InstructorJson").append(')') }

  override fun fromJson(reader: JsonReader): InstructorJson {
    var avatarUrl: String? = null
    var id: Int? = null
    var name: String? = null
    var nameFormatted: String? = null
    var surname: String? = null
    // The Set flags record which keys appeared, so a key present with a JSON null still overwrites
    // the property with null, while an absent key leaves the instance's default.
    var avatarUrlSet = false
    var nameSet = false
    var nameFormattedSet = false
    var surnameSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            avatarUrl = stringAdapter.fromJson(reader)
            avatarUrlSet = true
        }
        // A null id aborts the whole read with an exception instead of leaving id unset.
        1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> {
            name = stringAdapter.fromJson(reader)
            nameSet = true
        }
        3 -> {
            nameFormatted = stringAdapter.fromJson(reader)
            nameFormattedSet = true
        }
        4 -> {
            surname = stringAdapter.fromJson(reader)
            surnameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InstructorJson().also {
        if (avatarUrlSet) it.bio = avatarUrl
        // id has no flag: when the key is absent, it keeps whatever InstructorJson() put there.
        it.id = id ?: it.id
        if (nameSet) it.name = name
        if (nameFormattedSet) it.pictureUrl = nameFormatted
        if (surnameSet) it.email = surname
    }
  }

  override fun toJson(writer: JsonWriter, value_: InstructorJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value_.bio)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_formatted")
    stringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("surname")
    stringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
