/*
 * Models one multisession event parsed from JSON and exposes it as a ScheduledEvent. Several
 * interface members are renames of stored fields: position returns durationMinutes, sortKey
 * returns startTimestamp, and count reads and writes registeredUsers. The sessions, instructor and
 * registration objects back children, link and settings. The adapter never reads or writes the
 * @Transient view fields.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Linkable
import app.course2.ScheduledEvent
import app.course2.SessionMode
import app.course2.SessionSummary
import app.course2.TimedAccess
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ILTMultisessionJson : ScheduledEvent {
    @Transient
    var sessionViews: List<SessionSummary>? = null
    @Transient
    var instructorView: Linkable? = null
    @Transient
    var registrationView: TimedAccess? = null
    @Json(name = "instructor") var instructor: InstructorJson? = null
    @Json(name = "registration") var registration: ILTRegistrationJson? = null
    override var id: Int = 0
    var durationMinutes: Int? = null
    var sessionType: SessionMode? = null
    override var location: String? = null
    var startTimestamp: Long? = null
    override var capacity: Int? = null
    var registeredUsers: Int? = null
    override var name: String? = null
    var multiname: String? = null
    var color: String? = null
    override var description: String? = null
    override val position: Int? get() = durationMinutes
    override val mode: SessionMode? get() = sessionType
    override val sortKey: Long? get() = startTimestamp
    override var count: Int?
        get() = registeredUsers
        set(value) { registeredUsers = value }
    override val slug: String? get() = color
    override val code: String? get() = multiname
    @Json(name = "sessions") var sessions: List<ILTSessionJson>? = null

    /**
     * Builds a new list on each read, so changes to the result never reach sessions; null when
     * sessions is null.
     */
    override val children: List<SessionSummary>? get() = sessions?.map { s -> s }?.toList()

    /**
     * Null when instructor is null or is not a Linkable.
     */
    override val link: Linkable? get() =
        (instructor as? Linkable)

    /**
     * The getter yields null when registration is null or is not a TimedAccess. The setter casts
     * its argument to ILTRegistrationJson, so passing any other TimedAccess implementation throws
     * ClassCastException.
     */
    override var settings: TimedAccess?
        get() =
        (registration as? TimedAccess)
        set(value) {
            registrationView = registrationView
            registration =
            value as ILTRegistrationJson?
        }
}
