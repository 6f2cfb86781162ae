/*
 * Wraps a single unitId, defaulting to 0, for Moshi serialization.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UnitIdRequestJson(

    var unitId: Int = 0

)
