package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.TimedAccess
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTRegistrationJson : TimedAccess {
    var registered: Boolean? = null
    var registeredTimestamp: Long? = null

    /**
     * enabled and deadline are views of registered and registeredTimestamp. Setting either writes
     * straight through.
     */
    override fun getEnabled(): Boolean? = registered

    override fun setEnabled(c: Boolean?) {
        registered = c
    }

    override fun getDeadline(): Long? = registeredTimestamp

    override fun setDeadline(d: Long?) {
        registeredTimestamp = d
    }
}
