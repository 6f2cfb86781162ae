/*
 * Holds one nullable success flag for PasswordResetResponse, with Moshi generating its JSON
 * adapter from the annotation.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.PasswordResetResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PasswordResetResponseJson : PasswordResetResponse {

  override var success: Boolean? = null

}
