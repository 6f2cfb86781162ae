/*
 * Nullable reply to a unit-viewed update. Counter reads courseId as count, lastUnitViewed as
 * minValue and errorType as label, while success is reachable only as a property.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.Counter

@JsonClass(generateAdapter = true)
class UnitViewedUpdateResponseJson : Counter {
    var success: Boolean? = null
    var courseId: Int? = null
    var lastUnitViewed: Int? = null
    var errorType: String? = null

    override val count: Int? get() = courseId
    override val minValue: Int? get() = lastUnitViewed
    override val label: String? get() = errorType
}
