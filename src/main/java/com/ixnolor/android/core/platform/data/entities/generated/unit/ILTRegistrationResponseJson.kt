/*
 * Holds a registration reply parsed from JSON and presents it as EventRegistrationWithError. The
 * interface's read-only properties read raw fields under other names: isAllowed reads success, and
 * seats reads unit_id.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.ErrorHolder
import app.course2.EventRegistrationWithError
import app.course2.RegistrationAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTRegistrationResponseJson: EventRegistrationWithError {
    override val isAllowed: Boolean? get() = success

    /**
     * The safe cast yields null when no error object was parsed or when the parsed object is not
     * an ErrorHolder.
     */
    override val error: ErrorHolder? get() {
        return (_error as? ErrorHolder)
    }

    override val seats: Int? get() = unit_id

    var success: Boolean? = null

    override var action: RegistrationAction? = null

    @Json(name = "error") var _error: ILTRegistrationErrorJson? = null

    override var event_id: Int? = null


    var unit_id: Int? = null
    @Json(name = "registration") var _registration: ILTRegistrationJson? = null
}
