/*
 * Models a course record read from JSON and serves it through CourseEntity. Most fields are plain
 * nullable overrides that the adapter fills directly. The three nested parts are stored in
 * underscore-prefixed fields that carry the JSON names units, rules and availability. Matching
 * @Transient overrides turn these into the interface types each time they are read.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitRulesJson
import app.course.progress.AccessWindow
import app.entities.CourseEntity
import app.course.progress.UnitStatus
import app.course2.CompletionSettings
import app.course2.CourseUnit

@JsonClass(generateAdapter = true)
class CourseJson : CourseEntity {

    override var score: String? = null

    override var totalTime: Int? = null

    override var hasCourse: Boolean? = null

    override var userToCourseStatus: String? = null

    override var licenses: String? = null

    /**
     * Filled from the units array. The units override below returns a new List<CourseUnit> on each
     * read, so changing that list leaves this one untouched; it yields null when this is null.
     */
    @Json(name = "units")
    var _units: List<CourseUnitJson>? = null

    // Built from the parsed JSON list on each access.
    @Transient
    override var units: List<CourseUnit>? = null
        get() = _units?.map { it }?.toList()

    @Json(name = "rules")
    var _rules: UnitRulesJson? = null

    /**
     * Reads _rules on every access. The safe cast yields null when _rules is null or is not a
     * CompletionSettings.
     */
    @Transient
    override var rules: CompletionSettings? = null
        get() = _rules as? CompletionSettings

    override var lastUpdateOn: Int? = null

    override var lastProgressOn: Int? = null

    override var filesCount: Int? = null

    override var lastUnitViewed: Int? = null

    @Json(name = "availability")
    var _availability: AvailabilityJson? = null

    /**
     * AvailabilityJson implements AccessWindow, so this returns _availability itself whenever it
     * is set, and null otherwise.
     */
    @Transient
    override var availability: AccessWindow? = null
        get() = _availability as? AccessWindow

    override var introVideoUrl: String? = null

    /**
     * id and description are the only non-null fields here, with defaults 0 and the empty string.
     * The adapter keeps these defaults when the matching keys are absent.
     */
    override var id: Int = 0

    override var name: String? = null

    override var code: String? = null

    override var categoryId: Int? = null

    override var categoryName: String? = null

    override var price: Float? = null

    override var status: String? = null

    override var timeLimit: Int? = null

    override var timeLimitRetainAccess: Boolean? = null

    override var description: String = ""

    override var descriptionStripped: String? = null

    override var level: Int? = null

    override var isBookmarked: Boolean? = null

    override var avatar: String? = null

    override var bigAvatar: String? = null

    override var biggerAvatar: String? = null

    override var certification: String? = null

    override var enrolledOn: String? = null

    override var enrolledOnTimestamp: Long? = null

    override var expirationDate: String? = null

    override var courseProgressId: Int? = null

    override var completionStatus: UnitStatus? = null

    override var completionPercentage: Int? = null

    override var isOptional: Boolean? = null
}
