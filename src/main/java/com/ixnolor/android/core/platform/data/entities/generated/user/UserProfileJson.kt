/*
 * Holds a user profile parsed from JSON and presents it as a Course. Nested gamification, progress
 * and permissions objects are stored under underscore names, with @Json keeping their JSON keys.
 * Each Course property reads one profile field.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import app.course.progress.UnitCounters
import app.model2.PagedResult
import com.ixnolor.android.core.platform.data.entities.generated.course.CourseProgressJson
import com.ixnolor.android.core.platform.data.entities.generated.course.gamification.GamificationJson
import content.Course
import content.CourseSettings
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserProfileJson : Course {
    override var id: Int = 0
    override var name: String? = null
    var surname: String? = null
    var name_formatted: String? = null
    var email: String? = null
    override var description: String? = null

    @Json(name = "gamification")
    var _gamification: GamificationJson? = null

    var avatar: String? = null

    @Json(name = "courseProgress")
    var _courseProgress: CourseProgressJson? = null

    var certifications_count: Int? = null
    var date_format: String? = null
    var login_key: String? = null
    var system_time: Int? = null

    @Json(name = "permissions")
    var _permissions: UserProfilePermissionsJson? = null

    var terms: Boolean? = null
    var terms_accepted: Boolean? = null

    /**
     * Safe cast: pricing is null unless the stored GamificationJson is also a PagedResult. author
     * and settings below work the same way with UnitCounters and CourseSettings.
     */
    override val pricing: PagedResult?
        get() = _gamification as? PagedResult

    /**
     * The remaining Course properties pass fields through unchanged; for example, coverUrl returns
     * date_format and position returns system_time.
     */
    override val coverUrl: String?
        get() = date_format

    override val code: String?
        get() = surname

    override val author: UnitCounters?
        get() = _courseProgress as? UnitCounters

    override val language: String?
        get() = email

    override val position: Int?
        get() = system_time

    /**
     * UserProfilePermissionsJson implements CourseSettings, so this cast returns the permissions
     * object whenever one is held.
     */
    override val settings: CourseSettings?
        get() = _permissions as? CourseSettings

    override val isEnabled: Boolean?
        get() = terms

    override val color: String?
        get() = avatar

    override val category: String?
        get() = name_formatted

    override val maxAttempts: Int?
        get() = certifications_count

    override val iconUrl: String?
        get() = login_key

    override val isOffline: Boolean?
        get() = terms_accepted
}
