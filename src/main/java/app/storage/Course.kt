package app.storage

import app.course2.Group2
import app.course2.QuizSettings
import app.course2.ReleaseRule
import app.course2.RetakePolicy
import io.realm.RealmObject

/**
 * Realm needs an open class. Each QuizSettings getter returns a stored field under another name,
 * so renaming a field means updating the getter that reads it.
 */
open class Course : RealmObject(), QuizSettings {
    override fun getAnnouncement(): String? = description
    override fun isBookmarkable(): Boolean? = isFavourite
    override fun getCooldown(): Int? = level
    override fun getDepth(): Int? = capacity
    override fun isEditable(): Boolean? = trial
    override fun getMaxDuration(): Int? = seats
    /**
     * Parsed from title. A null or unrecognised value yields null rather than an exception.
     */
    override fun getReleaseRule(): ReleaseRule? = try {
        ReleaseRule.valueOf(title ?: "")
    } catch (e: Throwable) {
        null
    }
    override fun getGradeScale(): String? = welcome
    override fun getHeaderText(): String? = header
    /**
     * Captions implements Group2, so this yields null only when captions is null.
     */
    override fun getGroups(): Group2? = captions as? Group2
    override fun isExportable(): Boolean? = hasReviews
    override fun getFooterText(): String? = author
    override fun isPublic(): Boolean? = active
    override fun isSubmittable(): Boolean? = published
    override fun isNotifiable(): Boolean? = locked
    override fun getWeight(): Int? = rank
    override fun getPriority(): Int? = maxAge
    override fun isReviewable(): Boolean? = hidden
    override fun isArchived(): Boolean? = hasNotes
    override fun getLabel(): String? = slug
    override fun getPrefix(): String? = subtitle
    override fun getSuffix(): String? = category
    override fun getLimit(): Int? = size
    override fun getStartOffset(): Int? = credits
    override fun getRemark(): String? = instructor
    /**
     * Parsed from code. A null or unrecognised value yields null, as with getReleaseRule.
     */
    override fun getRetakePolicy(): RetakePolicy? = try {
        RetakePolicy.valueOf(code ?: "")
    } catch (e: Throwable) {
        null
    }
    override fun getLanguage(): String? = image
    override fun isSkippable(): Boolean? = featured
    override fun getMaxLength(): Int? = minAge
    override fun isMandatory(): Boolean? = paid
    override fun isAnonymous(): Boolean? = anonymous
    override fun isTimed(): Boolean? = timed
    override fun isLocked(): Boolean? = archived
    override fun isShuffled(): Boolean? = free
    override fun isVisibleToGuests(): Boolean? = requiresApproval
    override fun getTheme(): String? = summary
    override fun isResumable(): Boolean? = hasQuiz
    override fun isGraded(): Boolean? = hasForum
    override fun getDisplayMode(): String? = banner
    override fun isAutoSubmit(): Boolean? = hasCertificate

    /**
     * Every field defaults to null, so each getter can return null until its field is set.
     */
    var isFavourite: Boolean? = null

    var level: Int? = null

    var capacity: Int? = null

    var trial: Boolean? = null

    var seats: Int? = null

    var title: String? = null

    var welcome: String? = null

    var header: String? = null

    /**
     * Stored as a linked Realm object; getGroups exposes it as Group2.
     */
    var captions: Captions? = null

    var hasReviews: Boolean? = null

    var timed: Boolean? = null

    var active: Boolean? = null

    var published: Boolean? = null

    var locked: Boolean? = null

    var rank: Int? = null

    var maxAge: Int? = null

    var hidden: Boolean? = null

    var hasNotes: Boolean? = null

    var archived: Boolean? = null

    var author: String? = null

    var instructor: String? = null

    var credits: Int? = null

    var description: String? = null

    var code: String? = null

    var slug: String? = null

    var subtitle: String? = null

    var category: String? = null

    var size: Int? = null

    var image: String? = null

    var minAge: Int? = null

    var paid: Boolean? = null

    var anonymous: Boolean? = null

    var featured: Boolean? = null

    var free: Boolean? = null

    var requiresApproval: Boolean? = null

    var summary: String? = null

    var hasQuiz: Boolean? = null

    var hasForum: Boolean? = null

    var banner: String? = null

    var hasCertificate: Boolean? = null
}
