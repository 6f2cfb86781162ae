/*
 * Holds the display state of one course item, filled from a CourseUnit and then updated piece by
 * piece. Value and access each keep a first recorded value alongside the current one, and active
 * keeps its previous value, so callers can compare before and after. Equality depends only on
 * itemId.
 */
package app.progress

import app.content2.ContentClassifier
import items.CourseItem
import app.course2.CompletionStatus
import app.course2.ContentKind
import app.course2.CourseUnit
import app.courses.util.hasValidUrl

class ItemState {
    var itemId: Int = -1
    var starred = false
    var title: String = ""
    get() {
        return field
    }
    var available: Boolean = false
    var metadata: CourseItem? = null
    var hasPreview = false
    var kind: ContentKind = ContentKind.unknown
    var attemptStatus = CompletionStatus.not_attempted
    var initialValue: Boolean? = null
    var latestValue: Boolean? = false
    var initialAccess: Boolean? = null
    var access: Boolean = false
    var active: Boolean = false
    var previousActive: Boolean = false

    fun updateFrom(unit: CourseUnit) {
        itemId = unit.id
        starred = unit.isDraft == true
        title = unit.name ?: ""
        updateAccess(ContentClassifier.isEmptyGroup(unit))
        kind = ContentClassifier.getContentType(unit)
        attemptStatus = unit.status ?: CompletionStatus.not_attempted
        // updateAccess runs first, then initialAccess is overwritten with the new access, so after
        // this call both hold the same value.
        initialAccess = access
        // Assignments, crafts and instructor items are never available. A test is available only
        // when it is not enabled, not published, not randomly ordered and neither exportable nor
        // bookmarkable. Every other kind is available.
        available = when (ContentClassifier.getContentType(unit)) {
            ContentKind.assignment, ContentKind.craft, ContentKind.instructor -> false
            ContentKind.test -> unit.isEnabled != true && unit.isPublished != true &&
                    !ContentClassifier.hasRandomOrder(unit) &&
                    unit.settings?.isExportable != true &&
                    unit.settings?.isBookmarkable != true
            else -> true
        }
        hasPreview = (ContentClassifier.isInteractive(unit) ||
                ContentClassifier.getContentType(unit) == ContentKind.video ||
                ContentClassifier.getContentType(unit) == ContentKind.unknown
                ) && !unit.hasValidUrl()
    }

    // The first call records the value itself; later calls keep the value held before the update.
    fun updateValue(value: Boolean?) {
        // A null first value leaves initialValue null, so the next call again counts as the first.
        // For example, true and then false gives initial true and latest false.
        initialValue = if (initialValue == null) value else latestValue
        latestValue = value
    }

    fun updateActive(value: Boolean) {
        previousActive = active
        active = value

    }

    // The first call records the value itself; later calls keep the value held before the update.
    fun updateAccess(value: Boolean) {
        initialAccess = if (initialAccess == null) value else access
        access = value
    }

    override fun equals(other: Any?): Boolean {
        return (other as? ItemState)?.let { itemId == it.itemId } == true
    }


}
