/*
 * Holds four nullable unit counts read from JSON and exposes them as UnitCounters; a key missing
 * from the input leaves its count null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonClass
import app.course.progress.UnitCounters

@JsonClass(generateAdapter = true)
class CourseProgressJson : UnitCounters {

    override var completed: Int? = null

    override var notStarted: Int? = null

    override var inProgress: Int? = null

    override var failed: Int? = null
}
