/*
 * Holds one session parsed from JSON and presents it as a SessionSummary. Most interface
 * properties are read-only getters that return a raw field under another name, such as level from
 * unit_id, maxAttendees from owner_id and startTime from earliest_join_timestamp. Setting a raw
 * field therefore changes what the interface reports. capacity, description, id, location and name
 * are overridden directly as stored fields.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Linkable
import app.course2.SessionMode
import app.course2.SessionSummary
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTSessionJson: SessionSummary {
    override val level: Int? get() = unit_id

    override val count: Int? get() = registered_users

    override val url: String? get() = visibility

    override val duration: Int? get() = branch_id

    override val position: Int? get() = duration_minutes

    override val venue: String? get() = webinar_url

    override val mode: SessionMode? get() = session_type

    override val maxAttendees: Int? get() = owner_id

    override val sortKey: Long? get() = start_timestamp

    override val startTime: Long? get() = earliest_join_timestamp

    override val timezone: String? get() = audience

    override val attendees: Int? get() = linked_id

    /**
     * InstructorJson implements Linkable, so this returns the parsed instructor, or null when none
     * was given.
     */
    override val link: Linkable? get() = (_instructor as? Linkable)

    override val slug: String? get() = color

    override val code: String? get() = multiname

    override val isOnline: Boolean? get() = recurring

    @Json(name = "instructor") var _instructor: InstructorJson? = null
    /**
     * ILTSessionJsonJsonAdapter neither reads nor writes this field, so it is null on every
     * freshly parsed session.
     */
    @Transient var instructorCache: Linkable? = null

    var audience: String? = null

    var branch_id: Int? = null


    override var capacity: Int? = null

    var color: String? = null

    override var description: String? = null

    var duration_minutes: Int? = null

    var earliest_join_timestamp: Long? = null

    /**
     * Stays 0 when the JSON has no id key.
     */
    override var id: Int = 0

    var linked_id: Int? = null

    override var location: String? = null

    var multiname: String? = null

    override var name: String? = null

    var owner_id: Int? = null

    var recurring: Boolean? = null

    var registered_users: Int? = null

    var session_type: SessionMode? = null

    var start_timestamp: Long? = null

    var unit_id: Int? = null

    var visibility: String? = null

    var webinar_url: String? = null
}
