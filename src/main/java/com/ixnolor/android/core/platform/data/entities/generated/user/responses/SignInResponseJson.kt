/*
 * Mutable holder of four optional values. Moshi's generated adapter maps the JSON key profile onto
 * _profile, and the other properties are keyed by their own names.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SignInResponseJson {

  var token: String? = null

  var status: Boolean? = null

  @Json(name = "profile")
  var _profile: UserProfileJson? = null

  var terms: Boolean? = null

}
