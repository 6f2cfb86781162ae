/*
 * Stores a course in Realm and presents it as QuizSettings. Every interface property is a
 * read-only getter over one stored var with a different name, so callers change values through the
 * vars, for example setting description to change announcement. ReleaseRule and RetakePolicy are
 * kept as constant names in the title and code strings and are parsed again on each read. The
 * groups property is the linked captions row viewed as Group2.
 */
package app.storage

import app.course2.Group2
import app.course2.QuizSettings
import app.course2.ReleaseRule
import app.course2.RetakePolicy
import io.realm.RealmObject

open class Course : RealmObject(), QuizSettings {
    override val announcement: String? get() = description
    override val isBookmarkable: Boolean? get() = isFavourite
    override val cooldown: Int? get() = level
    override val depth: Int? get() = capacity
    override val isEditable: Boolean? get() = trial
    override val maxDuration: Int? get() = seats
    /**
     * A null title is replaced by "", and valueOf throws for "" or for any name that is not a
     * ReleaseRule constant. The catch turns both cases into null, so releaseRule is non-null only
     * when title exactly matches a constant name, case included.
     */
    override val releaseRule: ReleaseRule? get() = try {
        ReleaseRule.valueOf(title ?: "")
    } catch (e: Throwable) {
        null
    }
    override val gradeScale: String? get() = welcome
    override val headerText: String? get() = header
    /**
     * Captions implements Group2, so this is null only when captions is unset.
     */
    override val groups: Group2? get() = captions as? Group2
    override val isExportable: Boolean? get() = hasReviews
    override val footerText: String? get() = author
    override val isPublic: Boolean? get() = active
    override val isSubmittable: Boolean? get() = published
    override val isNotifiable: Boolean? get() = locked
    override val weight: Int? get() = rank
    override val priority: Int? get() = maxAge
    override val isReviewable: Boolean? get() = hidden
    override val isArchived: Boolean? get() = hasNotes
    override val label: String? get() = slug
    override val prefix: String? get() = subtitle
    override val suffix: String? get() = category
    override val limit: Int? get() = size
    override val startOffset: Int? get() = credits
    override val remark: String? get() = instructor
    /**
     * Same parsing as releaseRule, applied to code: a null or non-matching code gives a null
     * retakePolicy.
     */
    override val retakePolicy: RetakePolicy? get() = try {
        RetakePolicy.valueOf(code ?: "")
    } catch (e: Throwable) {
        null
    }
    override val language: String? get() = image
    override val isSkippable: Boolean? get() = featured
    override val maxLength: Int? get() = minAge
    override val isMandatory: Boolean? get() = paid
    override val isAnonymous: Boolean? get() = anonymous
    override val isTimed: Boolean? get() = timed
    override val isLocked: Boolean? get() = archived
    override val isShuffled: Boolean? get() = free
    override val isVisibleToGuests: Boolean? get() = requiresApproval
    override val theme: String? get() = summary
    override val isResumable: Boolean? get() = hasQuiz
    override val isGraded: Boolean? get() = hasForum
    override val displayMode: String? get() = banner
    override val isAutoSubmit: Boolean? get() = hasCertificate

    var isFavourite: Boolean? = null

    var level: Int? = null

    var capacity: Int? = null

    var trial: Boolean? = null

    var seats: Int? = null

    /**
     * Read only through releaseRule, which parses it as a ReleaseRule name.
     */
    var title: String? = null

    var welcome: String? = null

    var header: String? = null

    /**
     * Exposed as groups; as a RealmObject field it is a link to a separate Captions row.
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

    /**
     * Read only through retakePolicy, which parses it as a RetakePolicy name.
     */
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
