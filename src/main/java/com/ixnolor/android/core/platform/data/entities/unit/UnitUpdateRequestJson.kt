package com.ixnolor.android.core.platform.data.entities.unit

import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import com.squareup.moshi.JsonClass

/**
 * The body of a units update: one entry per unit whose progress, score or answers are sent.
 */
@JsonClass(generateAdapter = true)
class UnitUpdateRequestJson {
    var units: List<UnitUpdateJson> = emptyList()
}
