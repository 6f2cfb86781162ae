/*
 * Holds the parsed reply to a unit update and exposes it through the Result interface. Several
 * interface members are getters that read other stored fields, for example retries returns
 * attemptsSoFar and isPassed returns success, so they follow any later change to those fields.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.CompletionStatus
import app.course2.Result

@JsonClass(generateAdapter = true)
class UnitUpdateResponseJson : Result {
    var success: Boolean = false
    override var message: String? = null
    var unitStatus: CompletionStatus? = null
    override var score: Float? = null
    var completionDate: String? = null
    var completionTimestamp: Long? = null
    var attemptsSoFar: Int? = null

    override val timeSpent: Long? get() = completionTimestamp
    override val isPassed: Boolean get() = success
    override val completionStatus: CompletionStatus? get() = unitStatus
    override val reason: String? get() = completionDate
    override val retries: Int? get() = attemptsSoFar
}
