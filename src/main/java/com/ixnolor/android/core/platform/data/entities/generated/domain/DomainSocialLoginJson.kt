/*
 * Holds three nullable flags parsed from JSON, one each for facebook, google and linkedin login.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainSocialLoginJson {
    var facebook: Boolean? = null
    var google: Boolean? = null
    var linkedin: Boolean? = null
}
