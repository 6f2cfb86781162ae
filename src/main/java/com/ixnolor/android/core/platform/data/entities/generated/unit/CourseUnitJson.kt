/*
 * Holds one parsed course unit and presents it through the CourseUnit interface. Plain and
 * @Json-named properties carry the JSON data, while each @Transient companion field is left out of
 * Moshi serialization. Most interface properties are getters over a stored field. The
 * nested-object ones use safe casts that yield null when the field is missing or does not
 * implement the interface. maxRetries and title are the only derived properties with setters, and
 * assigning them changes maxScore and dataInternal, so the change appears in anything that later
 * serializes those fields.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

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

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class CourseUnitJson : CourseUnit {
  public var reviewable: Boolean? = null

  public var description: String? = null

  public override var status: CompletionStatus? = null

  public override var language: String? = null

  public override var fileSize: Long? = null

  public override var rating: Float? = null

  public override var version: Int? = null

  public override var subtitle: String? = null

  public var locked: Boolean? = null

  public var summary: String? = null

  @Json(name = "video") @JvmField
  public var video: PelveToJson? = null

  @Transient @JvmField
  public var videoItem: Period? = null

  @Json(name = "questions_plaintext") @JvmField
  public var questionsPlaintext: List<QuestionJson>? = null

  @Transient @JvmField
  public var questionItems: List<Question>? = null

  @Json(name = "extra_params") @JvmField
  public var extraParams: ExtraParamsJson? = null

  @Transient @JvmField
  public var extraParamsItem: Detailed? = null

  @Json(name = "assignment") @JvmField
  public var assignment: AssignmentJson? = null

  @Transient @JvmField
  public var assignmentItem: CourseBase? = null

  @Json(name = "ilt") @JvmField
  public var ilt: ILTJson? = null

  @Transient @JvmField
  public var iltItem: CourseGroup? = null

  @Json(name = "craft") @JvmField
  public var craft: CraftJson? = null

  @Transient @JvmField
  public var craftItem: Previewable? = null

  public var visible: Boolean? = null

  public var enabled: Boolean? = null

  /**
   * Defaults to 0 when no id is assigned.
   */
  public override var id: Int = 0

  public override var name: String? = null

  /**
   * The JSON type key is stored here and read back through contentType.
   */
  @Json(name = "type") @JvmField
  public var typeInternal: ContentType? = null

  /**
   * Not read from JSON; it stays null until assigned.
   */
  @Transient
  public override var contentKind: ContentKind? = null

  /**
   * Not read from JSON; it defaults to false, independent of the serialized locked field.
   */
  @Transient
  public override var isLocked: Boolean = false

  @Json(name = "options") @JvmField
  public var _options: UnitOptionsJson? = null

  @Transient @JvmField
  public var optionsItem: QuizSettings? = null

  public var hidden: Boolean? = null

  public var grade: UploadKind? = null

  public var required: Boolean? = null

  public var free: Boolean? = null

  /**
   * Holds the JSON data key, which is also exposed and writable as title.
   */
  @Json(name = "data") @JvmField
  public var dataInternal: String? = null

  @Json(name = "compatibility") @JvmField
  public var compatibility: UnitCompatibilityJson? = null

  @Transient @JvmField
  public var compatibilityItem: MediaLink? = null

  public var maxAttempts: Int? = null

  public var instructions: String? = null

  public override var minScore: Int? = null

  public var maxScore: Int? = null

  public var passingScore: Int? = null

  public var started: Boolean? = null

  public var timeLimit: Int? = null

  @Json(name = "delay_availability") @JvmField
  public var delayAvailability: UnitDelayAvailabilityJson? = null

  @Transient @JvmField
  public var delayAvailabilityItem: AccessInfo? = null

  /**
   * Starts as an empty list rather than null, so questions returns an empty list until items is
   * replaced; it is excluded from serialization.
   */
  @Transient @JvmField
  public var items: List<Question> = ArrayList()

  /**
   * course is null unless assignment is set and implements CourseBase.
   */
  public override val course: CourseBase?
    get() = assignment as? CourseBase

  /**
   * settings comes from _options, the JSON options key, not from optionsItem.
   */
  public override val settings: QuizSettings?
    get() = _options as? QuizSettings

  public override val questions: List<Question>?
    get() = items

  public override val author: String?
    get() = instructions

  public override val contentType: ContentType?
    get() = typeInternal

  public override val sortOrder: Int?
    get() = minScore

  public override val previewUrl: Previewable?
    get() = craft as? Previewable

  public override val availability: AccessInfo?
    get() = delayAvailability as? AccessInfo

  /**
   * Reads and writes maxScore directly, so setting maxRetries to 3 makes maxScore 3.
   */
  public override var maxRetries: Int?
    get() = maxScore
    set(value) {
      maxScore = value
    }

  public override val coverUrl: String? get() = description

  public val locale: String? get() = subtitle

  public override val section: CourseGroup? get() = ilt as? CourseGroup

  public override val slug: String? get() = summary

  public override val options: Detailed? get() = extraParams as? Detailed

  public override val isVisible: Boolean? get() = required

  /**
   * Writes through to dataInternal, which is serialized under the data key.
   */
  public override var title: String?
    get() = dataInternal
    set(value) {
      dataInternal = value
    }

  /**
   * Builds a new list on each call, so changes to the result do not touch questionsPlaintext; it
   * is null when questionsPlaintext is null, and an empty source gives an empty list.
   */
  public override val allQuestions: List<Question>? get() = questionsPlaintext?.map { it }?.toList()

  public override val isDraft: Boolean? get() = started

  public override val period: Period? get() = video as? Period

  public override val level: Int? get() = maxAttempts

  public override val isActive: Boolean? get() = free

  public override val index: Int? get() = passingScore

  public override val isDownloadable: Boolean? get() = hidden

  public override val mediaUrl: MediaLink? get() = compatibility as? MediaLink

  public override val uploadMode: UploadKind? get() = grade

  public override val isEnabled: Boolean? get() = enabled

  public override val isPublished: Boolean? get() = reviewable

  public override val isRequired: Boolean? get() = visible

  public override val isFeatured: Boolean? get() = locked
}
