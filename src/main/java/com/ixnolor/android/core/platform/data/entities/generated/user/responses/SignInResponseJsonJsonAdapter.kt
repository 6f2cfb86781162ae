/*
 * Converts a JSON object with the keys profile, status, terms and token to and from
 * SignInResponseJson. Each value is delegated to a child adapter taken from the Moshi instance at
 * construction: a nested UserProfileJson adapter for profile, one Boolean adapter shared by status
 * and terms, and a String adapter for token. Unknown keys are skipped on read, and all four keys
 * are always written.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SignInResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SignInResponseJson>() {
  /**
   * Positions follow this alphabetical list, so selectName gives 0 for profile through 3 for
   * token. The when branches in fromJson depend on these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profile", "status", "terms",
      "token")

  /**
   * The entire nested profile object is parsed and written through whatever adapter Moshi supplies
   * for UserProfileJson.
   */
  private val profileAdapter: JsonAdapter<UserProfileJson?> = moshi.adapter(UserProfileJson::class.java,
      emptySet(), "_profile")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun fromJson(reader: JsonReader): SignInResponseJson? {
    var profile: UserProfileJson? = null
    var status: Boolean? = null
    var terms: Boolean? = null
    var token: String? = null
    // Presence flags keep an explicit null, such as "token": null, distinct from a missing key,
    // which leaves the constructor default in place.
    var profileSet = false
    var statusSet = false
    var termsSet = false
    var tokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          profile = profileAdapter.fromJson(reader)
          profileSet = true
        }
        1 -> {
          status = booleanAdapter.fromJson(reader)
          statusSet = true
        }
        2 -> {
          terms = booleanAdapter.fromJson(reader)
          termsSet = true
        }
        3 -> {
          token = stringAdapter.fromJson(reader)
          tokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SignInResponseJson().apply {
      if (profileSet) {
        this._profile = profile
      }
      if (statusSet) {
        this.status = status
      }
      if (termsSet) {
        this.terms = terms
      }
      if (tokenSet) {
        this.token = token
      }
    }
  }

  /**
   * The value stored in _profile is written under the key profile, matching how fromJson read it.
   */
  override fun toJson(writer: JsonWriter, value_: SignInResponseJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    profileAdapter.toJson(writer, value_._profile)
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("terms")
    booleanAdapter.toJson(writer, value_.terms)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SignInResponseJson").append(')')
    }
}
