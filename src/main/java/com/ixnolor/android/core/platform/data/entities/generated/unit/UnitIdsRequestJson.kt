/*
 * Request body holding a list of unit id entries; units starts as an empty list.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UnitIdsRequestJson {
    @Json(name = "units") var units: List<UnitIdRequestJson> = mutableListOf()
}
