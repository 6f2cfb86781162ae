/*
 * Stores a course in Realm and serves it as UnitData, with each getter reading a private field
 * that has a different name. copyCourseFields fills those fields from a server CourseEntity, and
 * from builds a new instance that way. copyDueDate carries the timestamp and code over from
 * another stored copy. Availability and rules become their stored Realm forms, TimeWindow and
 * Unit2, and the getters cast them back to interface types. Units live in a RealmList of Lesson2
 * that setItems replaces.
 */
package app.model

import app.course.progress.AccessWindow
import app.course.progress.UnitData
import app.course.progress.UnitStatus
import app.course2.CompletionSettings
import app.course2.CourseUnit
import app.storage.Lesson2
import app.storage.Unit2
import io.realm.RealmList
import io.realm.RealmObject
import app.entities.CourseEntity
import io.realm.annotations.RealmField

open class CourseRealm : RealmObject(), UnitData {
    override val id get() = idValue
    override val name get() = nameValue
    override val description get() = descriptionText
    override val isOptional get() = optional
    override val isBookmarked get() = bookmarked
    /**
     * Null when no window is stored; a stored TimeWindow is always an AccessWindow.
     */
    override val accessWindow get() = lastUnit as? AccessWindow
    /**
     * Builds a new list on each read, not the live RealmList, by hard-casting every Lesson2.
     */
    override val items get() = units.map { it as CourseUnit }
    /**
     * A null rawStatus makes valueOf("") throw, and so does any unknown name; the catch turns both
     * into a null status.
     */
    override val status get() = try { UnitStatus.valueOf(rawStatus ?: "") } catch (e: Throwable) { null }
    /**
     * Null when no rules are stored or when the stored Unit2 is not a CompletionSettings.
     */
    override val completionSettings get() = unitList as? CompletionSettings
    fun setSentinel(marker: String) { descriptionText = marker }
    /**
     * The code lives in the email field, which copyCourseFields and copyDueDate both fill.
     */
    override val code get() = email
    override val rank get() = rankValue
    override val summary get() = subtitle
    override val rating get() = ratio
    override val path get() = pathValue
    override val position get() = count
    override val isVisible get() = visible
    override val iconUrl get() = imageUrl
    override val sortOrder get() = sortOrderValue
    override val note get() = notes
    override val content get() = teaser
    override val extra get() = footer
    override val label get() = labelValue
    override val hint get() = hintValue
    /**
     * The due date is the timestamp field, which copyCourseFields fills from enrolledOnTimestamp.
     */
    override val dueDate get() = timestamp
    override val slug get() = sectionTitle
    override val level get() = levelValue
    override val passingScore get() = completedCount
    override val type get() = altName
    override val attemptLimit get() = attemptCount
    override val isLocked get() = completionRequired
    override val author get() = authorValue
    override val url get() = link
    override val maxScore get() = total
    override val version get() = versionValue
    override val duration get() = durationValue
    /**
     * Reads unitCount, the field that setNumberOfUnits writes.
     */
    override val weight get() = unitCount
    override val parentId get() = lastSubtitle
    /**
     * Only a TimeWindow is kept; any other AccessWindow is cast to null and clears the stored
     * window, unlike copyCourseFields, which copies through TimeWindow.from.
     */
    fun setAccessWindow(value: AccessWindow?) { lastUnit = value as? TimeWindow }
    /**
     * Stores the enum name. Null is stored as the text "null", which status then reads back as
     * null.
     */
    fun setStatus(value: UnitStatus?) { rawStatus = value.toString() }
    fun setVersionNumber(value: Int?) { versionValue = value }
    fun setNumberOfUnits(value: Int?) { unitCount = value }
    /**
     * Clears first, so the list is replaced rather than appended to. A null list leaves it empty,
     * and every element must be a Lesson2 for the cast to succeed.
     */
    fun setItems(list: List<CourseUnit>?) {
        units.clear()
        if (list != null) {
            units.addAll(list.map { it as Lesson2 })
        }
    }
    /**
     * Realm stores this field under the column name "id".
     */
    @RealmField("id")
    private var idValue: Int = 0
    private var nameValue: String? = null
    private var email: String? = null
    private var rankValue: Int? = null
    private var subtitle: String? = null
    private var ratio: Float? = null
    private var pathValue: String? = null
    private var count: Int? = null
    private var visible: Boolean? = null
    /**
     * Defaults to an empty string, while the other text fields default to null.
     */
    private var descriptionText: String? = ""
    private var imageUrl: String? = null
    private var sortOrderValue: Int? = null
    private var bookmarked: Boolean? = null
    private var notes: String? = null
    private var teaser: String? = null
    private var footer: String? = null
    private var labelValue: String? = null
    private var hintValue: String? = null
    override var timestamp: Long? = null
    private var sectionTitle: String? = null
    private var levelValue: Int? = null
    private var rawStatus: String? = null
    private var completedCount: Int? = null
    private var attemptCount: Int? = null
    override var total: Int? = null
    override var categoryId: Int? = null
    override var category: String? = null
    override var progress: Int? = null
    override var score: Int? = null
    override var state: String? = null
    override var sequence: Int? = null
    private var versionValue: Int? = null
    private var optional: Boolean? = null
    private var altName: String? = null
    private var durationValue: Int? = null
    private var completionRequired: Boolean? = null
    private var authorValue: String? = null
    private var link: String? = null
    /**
     * Realm stores the units under the column name "_units".
     */
    @RealmField("_units")
    var units: RealmList<Lesson2> = RealmList()
    /**
     * The stored access window that accessWindow casts back to AccessWindow.
     */
    private var lastUnit: TimeWindow? = null
    /**
     * The stored rules that completionSettings casts back to CompletionSettings.
     */
    private var unitList: Unit2? = null
    private var lastSubtitle: String? = null
    private var unitCount: Int? = null
    /** Seconds: when the course was started, last updated, and when a unit was last viewed. */
    var startTime: Int? = null
    var updateTime: Int? = null
    var lastViewedTime: Int? = null

    companion object {
        /**
         * A stored course from what the server sent, each value in the field its UnitData getter
         * reads; the units are not kept here.
         */
        fun from(course: CourseEntity): CourseRealm = CourseRealm().apply { copyCourseFields(course) }
    }

    /** Takes the server's values of [course] (not its units). */
    fun copyCourseFields(course: CourseEntity) {
        idValue = course.id
        nameValue = course.name
        email = course.code
        descriptionText = course.description
        subtitle = course.descriptionStripped
        categoryId = course.categoryId
        category = course.categoryName
        levelValue = course.level
        bookmarked = course.isBookmarked
        optional = course.isOptional
        // Uses the big avatar and falls back to the plain avatar when it is null.
        imageUrl = course.bigAvatar ?: course.avatar
        progress = course.completionPercentage
        // The score text is parsed as a double and truncated, so "87.9" gives 87; null or
        // non-numeric text gives null.
        score = course.score?.toDoubleOrNull()?.toInt()
        // A null completionStatus is stored as "null", which status reads back as null.
        setStatus(course.completionStatus)
        sequence = course.lastUnitViewed
        timestamp = course.enrolledOnTimestamp
        // Copies the availability into a new TimeWindow; a null availability clears the stored
        // window.
        lastUnit = course.availability?.let { TimeWindow.from(it) }
        // A null rules value clears the stored Unit2.
        unitList = course.rules?.let { Unit2.from(it) }
    }

    /** Takes the due date and code of [stored]. */
    fun copyDueDate(stored: CourseRealm) {
        // Both values are overwritten even when they are null in stored.
        timestamp = stored.timestamp
        email = stored.email
    }
}
