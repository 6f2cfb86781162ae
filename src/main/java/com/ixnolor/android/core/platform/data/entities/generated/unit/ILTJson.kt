/*
 * Holds a course group parsed from JSON and exposes it through CourseGroup. The multisessions list
 * backs courses, and the instructor reply backs meta. The generated adapter never reads or writes
 * the @Transient view fields.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.CourseGroup
import app.course2.ScheduledEvent
import app.course2.Titled
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTJson : CourseGroup {
    @Transient
    var instructorReplyView: Titled? = null
    @Transient
    var multisessionViews: List<ScheduledEvent>? = null
    @Json(name = "multisessions") var multisessions: List<ILTMultisessionJson>? = null
    @Json(name = "instructor_reply") var instructorReply: InstructorReplyJson? = null

    /**
     * Builds a fresh list on each read, so changes to the result never reach multisessions; null
     * when multisessions is null.
     */
    override val courses: List<ScheduledEvent>? get() = multisessions?.map { s -> s }?.toList()

    /**
     * Null when instructorReply is null or is not a Titled.
     */
    override val meta: Titled? get() =
        (instructorReply as? Titled)
}
