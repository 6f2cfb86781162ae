/*
 * Quiz configuration covering shuffling, timing, grading, review, retakes, visibility, locking and
 * display texts. Every member is a nullable val. The releaseRule, retakePolicy and groups members
 * refer to the ReleaseRule, RetakePolicy and Group2 types. The last two members have default
 * getters that return null, so implementations compile without overriding them.
 */
package app.course2

interface QuizSettings {
    val isShuffled: Boolean?
    val isTimed: Boolean?
    val gradeScale: String?
    val isSkippable: Boolean?
    val isReviewable: Boolean?
    val releaseRule: ReleaseRule?
    val cooldown: Int?
    val limit: Int?
    val theme: String?
    val maxDuration: Int?
    val isAnonymous: Boolean?
    val priority: Int?
    val startOffset: Int?
    val language: String?
    val prefix: String?
    val displayMode: String?
    val isBookmarkable: Boolean?
    val footerText: String?
    val remark: String?
    val isEditable: Boolean?
    val isVisibleToGuests: Boolean?
    val isGraded: Boolean?
    val groups: Group2?
    val isSubmittable: Boolean?
    val label: String?
    val isAutoSubmit: Boolean?
    val depth: Int?
    val isPublic: Boolean?
    val announcement: String?
    val isLocked: Boolean?
    val isResumable: Boolean?
    val isArchived: Boolean?
    val weight: Int?
    val isExportable: Boolean?
    val isMandatory: Boolean?
    val suffix: String?
    val maxLength: Int?
    val retakePolicy: RetakePolicy?
    val headerText: String?
    val isNotifiable: Boolean?

    /** The report lists only the wrong answers, and colours its question links by result; no option carries these yet. */
    val showIncorrectOnly: Boolean? get() = null
    /**
     * Like showIncorrectOnly, this defaults to null unless an implementation overrides it.
     */
    val showExplanations: Boolean? get() = null
}
