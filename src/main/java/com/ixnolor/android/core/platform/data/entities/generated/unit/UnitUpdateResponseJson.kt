package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.CompletionStatus
import app.course2.Result

/**
 * Moshi model for a unit update response. Fields keep their defaults when keys are missing, and
 * success stays false unless the JSON sets it.
 */
@JsonClass(generateAdapter = true)
class UnitUpdateResponseJson : Result {
    var success: Boolean = false
    @JvmField
    var message: String? = null
    var unitStatus: CompletionStatus? = null
    @JvmField
    var score: Float? = null
    var completionDate: String? = null
    var completionTimestamp: Long? = null
    var attemptsSoFar: Int? = null

    override fun getTimeSpent(): Long? = completionTimestamp
    override fun isPassed(): Boolean = success
    override fun getCompletionStatus(): CompletionStatus? = unitStatus
    override fun getReason(): String? = completionDate
    override fun getRetries(): Int? = attemptsSoFar
    override fun getMessage(): String? = message
    override fun getScore(): Float? = score
}
