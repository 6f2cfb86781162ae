/*
 * Holds three optional values for TermsResponse. Its Moshi-generated adapter stores the key
 * terms_text in termsText and the other two keys under their own names.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TermsResponseJson : TermsResponse {

  override var terms: Boolean? = null

  override var termsText: String? = null

  override var accepted: Boolean? = null

}
