/*
 * Request body marking a unit as viewed. Its non-null fields default to 0 and are exposed through
 * Progress as index, count and startTime.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.Progress

@JsonClass(generateAdapter = true)
class UnitViewedUpdateJson : Progress {
    var courseId: Int = 0
    var unitId: Int = 0
    var viewedTimestamp: Long = 0

    override val index: Int get() = unitId
    override val count: Int get() = courseId
    override val startTime: Long get() = viewedTimestamp
}
