/*
 * Holds a parsed reply with an optional domain string and an optional ApiErrorJson error, both
 * null until set.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainMapJson {
    var domain: String? = null

    @Json(name = "error")
    var error: ApiErrorJson? = null
}
