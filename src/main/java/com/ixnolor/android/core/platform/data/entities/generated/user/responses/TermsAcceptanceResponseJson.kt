/*
 * Holds one nullable accepted flag for TermsAcceptanceResponse, read and written by a
 * Moshi-generated adapter under the key accepted.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TermsAcceptanceResponseJson : TermsAcceptanceResponse {

  override var accepted: Boolean? = null

}
