/*
 * Holds an availability flag and a Long availableOn, exposed through AccessInfo as isUnlimited and
 * expiresAt; both stay null until set.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.AccessInfo

@JsonClass(generateAdapter = true)
class UnitDelayAvailabilityJson(

    var available: Boolean? = null,

    var availableOn: Long? = null

) : AccessInfo {

    override val isUnlimited: Boolean? get() {
        return available
    }

    override val expiresAt: Long? get() {
        return availableOn
    }

}
