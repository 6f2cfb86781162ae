/*
 * Response carrying a success flag, false unless set, plus an optional error object.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class SimpleSuccessResponseJson {
  public var success: Boolean = false

  @Json(name = "error")
  public var error: ApiErrorJson? = null
}
