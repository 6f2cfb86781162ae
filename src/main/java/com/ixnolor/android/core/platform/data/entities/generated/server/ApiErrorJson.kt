/*
 * Holds an API error message and its kind; the kind starts as ApiError.unknown and getError
 * returns it.
 */
package com.ixnolor.android.core.platform.data.entities.generated.server

import auth.ApiError
import auth.ErrorProvider
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ApiErrorJson : ErrorProvider {
  public var message: String? = null

  public var type: ApiError = ApiError.unknown

  public override fun getError(): ApiError = type
}
