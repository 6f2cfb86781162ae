package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Linkable
import app.course2.SessionMode
import app.course2.SessionSummary
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class. Every property except id is nullable and stays null
 * when its key is absent.
 */
@JsonClass(generateAdapter = true)
class ILTSessionJson: SessionSummary {
    override fun getLevel(): Int? = unit_id

    override fun getCount(): Int? = registered_users

    override fun getUrl(): String? = visibility

    override fun getDuration(): Int? = branch_id

    override fun getPosition(): Int? = duration_minutes

    override fun getVenue(): String? = webinar_url

    override fun getMode(): SessionMode? = session_type

    override fun getMaxAttendees(): Int? = owner_id

    override fun getSortKey(): Long? = start_timestamp

    override fun getStartTime(): Long? = earliest_join_timestamp

    override fun getTimezone(): String? = audience

    override fun getAttendees(): Int? = linked_id

    /**
     * Gives null when "instructor" was absent or null.
     */
    override fun getLink(): Linkable? = (_instructor as? Linkable)

    override fun getSlug(): String? = color

    override fun getCode(): String? = location

    override fun isOnline(): Boolean? = recurring

    /**
     * Read from the JSON key "instructor". The Linkable view of it is exposed through getLink().
     */
    @Json(name = "instructor") var _instructor: InstructorJson? = null
    @Transient var instructorCache: Linkable? = null

    var audience: String? = null

    var branch_id: Int? = null


    override var capacity: Int? = null

    var color: String? = null

    override var description: String? = null

    var duration_minutes: Int? = null

    var earliest_join_timestamp: Long? = null

    /**
     * Non-null with default 0. The adapter throws on an explicit JSON null, but a missing key
     * leaves 0.
     */
    override var id: Int = 0

    var linked_id: Int? = null

    var location: String? = null

    override var multiname: String? = null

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
