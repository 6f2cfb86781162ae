/*
 * Holds a registration state parsed from JSON and exposes it as TimedAccess, where isEnabled and
 * deadline read and write the registered and registeredTimestamp fields directly.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.TimedAccess
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTRegistrationJson : TimedAccess {
    var registered: Boolean? = null
    var registeredTimestamp: Long? = null

    override var isEnabled: Boolean?
        get() = registered
        set(c) {
        registered = c
    }

    override var deadline: Long?
        get() = registeredTimestamp
        set(d) {
        registeredTimestamp = d
    }
}
