/*
 * Holds a registration request for JSON. action, eventId and unitId are stored, and the
 * EventRegistration view reports event_id from eventId and seats from unitId.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.EventRegistration
import app.course2.RegistrationAction
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTRegistrationRequestJson : EventRegistration {
    override var action: RegistrationAction? = null
    var eventId: Int? = null
    var unitId: Int? = null

    override val event_id: Int? get() = eventId

    override val seats: Int? get() = unitId
}
