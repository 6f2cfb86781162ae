/*
 * Holds a registration error parsed from JSON and reports its type field as the ErrorHolder error
 * code.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.ErrorHolder
import app.course2.SessionError
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTRegistrationErrorJson : ErrorHolder {
    var type: SessionError? = null
    var message: String? = null
    var code: Int? = null

    override val errorCode: SessionError? get() = type
}
