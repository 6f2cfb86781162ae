/*
 * Holds an access window read from JSON and exposes it as an AccessWindow, whose three getters
 * read the mutable nullable fields on every call, so later writes to those fields show through.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonClass
import app.course.progress.AccessWindow

@JsonClass(generateAdapter = true)
class AvailabilityJson : AccessWindow {

    var fromTimestamp: Long? = null
    var toTimestamp: Long? = null
    var retainWhenCompleted: Boolean? = null

    override val startTime: Long?
        get() = fromTimestamp
    override val endTime: Long?
        get() = toTimestamp
    override val isCompletionRequired: Boolean?
        get() = retainWhenCompleted
}
