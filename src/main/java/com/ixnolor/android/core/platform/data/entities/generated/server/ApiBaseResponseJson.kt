/*
 * Response body carrying only an optional error object read from the error key.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ApiBaseResponseJson {
  @Json(name = "error")
  public var error: ApiErrorJson? = null
}
