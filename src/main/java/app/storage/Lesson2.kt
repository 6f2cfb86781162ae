/*
 * Realm model of a course unit that maps its stored fields onto the CourseUnit interface. Some
 * stored fields are exposed under other property names. Enum-valued properties look up the
 * constant whose name equals the stored string, and setters store the name back. Fields without a
 * matching interface property are stored only and read directly.
 */
package app.storage

import app.course2.AccessInfo
import app.course2.CompletionStatus
import app.course2.ContentKind
import app.course2.ContentType
import app.course2.CourseBase
import app.course2.CourseGroup
import app.course2.CourseUnit
import app.course2.Detailed
import app.course2.MediaLink
import app.course2.Period
import app.course2.Previewable
import app.course2.Question
import app.course2.QuizSettings
import app.course2.UploadKind
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A stored course unit, identified by id. Kinds, types and statuses are stored by constant name;
 * a missing or unknown name reads as null. Linked details are stored models read through the
 * CourseUnit interfaces they implement.
 */
open class Lesson2 : RealmObject(), CourseUnit {
    /**
     * Realm's primary key must be unique among stored units. Units that never set it share the
     * default 0.
     */
    @PrimaryKey
    override var id: Int = 0
    override var name: String? = null
    /**
     * typeInternal backs contentKind and typeActual backs contentType, and both hold enum constant
     * names.
     */
    var typeInternal: String? = null
    var typeActual: String? = null
    /**
     * The two question lists back questions and allQuestions respectively.
     */
    var questionsDecrypted: RealmList<Question3> = RealmList()
    var questionsPlaintext: RealmList<Question3> = RealmList()
    var hasBeenShuffled: Boolean = false
    var unitOptions: Course? = null
    var sequental: Boolean? = null
    var completion: String? = null
    var mobileCompatible: Boolean? = null
    var offlineCompatible: Boolean? = null
    var completionStatus: String? = null
    var compatibility: Label? = null
    var maxTimeAllowed: Int? = null
    var timeLimitAction: String? = null
    var completionThreshold: Int? = null
    var unitContentId: Int? = null
    var delayAvailability: Flags? = null
    var sample: Boolean? = null
    var dataInternal: String? = null
    var completionDate: String? = null
    var completionTime: Long? = null
    var score: Float? = null
    var attempts: Int? = null
    var marketplaceCourse: Boolean? = null
    var file: String? = null
    var video: TextPair? = null
    var extraParams: Media? = null
    var assignment: UnitSection? = null
    var ilt: MultisessionUnit? = null
    var craft: Author? = null
    var requiresInitialization: Boolean? = null
    var alwaysRequiresInitialization: Boolean? = null

    override var maxRetries: Int? = null
    override var isLocked: Boolean = false
    override var fileSize: Long? = null
    override var slug: String? = null
    override var index: Int? = null
    override var isEnabled: Boolean? = null
    override var version: Int? = null
    override var sortOrder: Int? = null
    override var level: Int? = null
    override var isPublished: Boolean? = null
    override var coverUrl: String? = null
    override var subtitle: String? = null
    override var isRequired: Boolean? = null
    override var language: String? = null
    override var isDraft: Boolean? = null
    override var isActive: Boolean? = null
    override var author: String? = null
    var upload: String? = null

    /** The title is the stored name. */
    override var title: String?
        get() = name
        set(value) {
            name = value
        }

    /**
     * For example, typeInternal = null or a name that matches no ContentKind constant gives null,
     * and firstOrNull scans the constants on each read.
     */
    override val contentKind: ContentKind?
        get() = ContentKind.values().firstOrNull { it.name == typeInternal }

    override val contentType: ContentType?
        get() = ContentType.values().firstOrNull { it.name == typeActual }

    /**
     * Reading and writing go through completionStatus, so a status set here reads back as the same
     * constant.
     */
    override var status: CompletionStatus?
        get() = CompletionStatus.values().firstOrNull { it.name == completionStatus }
        set(value) {
            // Setting null clears the stored name.
            completionStatus = value?.name
        }

    /**
     * upload stores the name of an UploadKind constant, and an unmatched name reads as null.
     */
    override val uploadMode: UploadKind?
        get() = UploadKind.values().firstOrNull { it.name == upload }

    /**
     * The stored RealmList is returned directly as a List, not copied.
     */
    override val questions: List<Question>
        get() = questionsDecrypted

    override val allQuestions: List<Question>
        get() = questionsPlaintext

    override val settings: QuizSettings?
        get() = unitOptions

    override val availability: AccessInfo?
        get() = delayAvailability

    /**
     * The stored compatibility link is exposed as mediaUrl, which works because Label implements
     * MediaLink.
     */
    override val mediaUrl: MediaLink?
        get() = compatibility

    override val period: Period?
        get() = video

    /**
     * The extra parameters record is exposed as the course.
     */
    override val course: CourseBase?
        get() = extraParams

    override val options: Detailed?
        get() = assignment

    /**
     * The ILT record is exposed as the section.
     */
    override val section: CourseGroup?
        get() = ilt

    /**
     * The stored Author row is the preview, and its url is its published address.
     */
    override val previewUrl: Previewable?
        get() = craft

    override val minScore: Int?
        get() = completionThreshold

    /**
     * Downloadability comes from offline compatibility, and visibility on the next property comes
     * from mobile compatibility.
     */
    override val isDownloadable: Boolean?
        get() = offlineCompatible

    override val isVisible: Boolean?
        get() = mobileCompatible

    override val isFeatured: Boolean?
        get() = marketplaceCourse

    /** The rating is the stored completion score. */
    override var rating: Float?
        get() = score
        set(value) {
            score = value
        }
}
