/*
 * Converts a course-unit JSON object to and from a CourseUnitJson with Moshi. fromJson matches
 * each key against a fixed name table by index and decodes its value with an adapter held as a
 * field. It records that the key was seen, and only after the object closes copies the seen values
 * onto a new CourseUnitJson, so absent keys keep the entity's defaults. toJson writes the same
 * properties under the same keys in the same order, so the key-to-property mapping is symmetric.
 * Nested objects go through the adapters Moshi supplies for their types.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.CompletionStatus
import app.course2.ContentType
import app.course2.UploadKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Every per-type adapter is looked up once in the constructor. If Moshi has no adapter for a field
 * type, construction fails rather than a later parse.
 */
class CourseUnitJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CourseUnitJson>() {
  /**
   * Order matters here. selectName returns a name's position in this list, and the when in
   * fromJson maps positions 0 (assignment) to 35 (unit_content_id) onto properties. Inserting or
   * reordering a name therefore shifts every branch after it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "assignment", "compatibility", "craft", "delay_availability", "extra_params", "ilt",
    "options", "questions_plaintext", "video", "always_requires_initialization",
    "attempts_so_far", "completion", "completion_date", "completion_score",
    "completion_status", "completion_threshold", "completion_timestamp", "data", "divider",
    "divider_id", "file", "id", "marketplace_course", "maxtimeallowed",
    "mobile_compatible", "name", "offline_compatible", "questions",
    "requires_initialization", "sample", "sequental", "status", "temporary",
    "timelimitaction", "type", "unit_content_id",
  )

  /**
   * The third argument to moshi.adapter only labels the field in Moshi's error messages. The JSON
   * key comes from options and from the names written in toJson.
   */
  private val objectAdapter: JsonAdapter<AssignmentJson?> =
    moshi.adapter(AssignmentJson::class.java, emptySet(), "_assignment")

  private val nullableUnitCompatibilityJsonAdapter: JsonAdapter<UnitCompatibilityJson?> =
    moshi.adapter(UnitCompatibilityJson::class.java, emptySet(), "_compatibility")

  private val nullableCraftJsonAdapter: JsonAdapter<CraftJson?> =
    moshi.adapter(CraftJson::class.java, emptySet(), "_craft")

  private val nullableUnitDelayAvailabilityJsonAdapter: JsonAdapter<UnitDelayAvailabilityJson?> =
    moshi.adapter(UnitDelayAvailabilityJson::class.java, emptySet(), "_delay_availability")

  private val nullableExtraParamsJsonAdapter: JsonAdapter<ExtraParamsJson?> =
    moshi.adapter(ExtraParamsJson::class.java, emptySet(), "_extra_params")

  private val nullableILTJsonAdapter: JsonAdapter<ILTJson?> =
    moshi.adapter(ILTJson::class.java, emptySet(), "_ilt")

  private val nullableUnitOptionsJsonAdapter: JsonAdapter<UnitOptionsJson?> =
    moshi.adapter(UnitOptionsJson::class.java, emptySet(), "_options")

  private val nullableListOfQuestionJsonAdapter: JsonAdapter<List<QuestionJson>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, QuestionJson::class.java),
      emptySet(),
      "_questions_plaintext",
    )

  private val nullablePelveToJsonAdapter: JsonAdapter<PelveToJson?> =
    moshi.adapter(PelveToJson::class.java, emptySet(), "_video")

  /**
   * The boxed Boolean type lets a JSON null decode to null instead of failing. One instance serves
   * all eight boolean keys.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "always_requires_initialization")

  /**
   * Shared by six integer keys: attempts_so_far, completion_threshold, divider_id, maxtimeallowed,
   * temporary and unit_content_id. The boxed type allows JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(Int::class.javaObjectType, emptySet(), "attempts_so_far")

  private val nullableUploadKindAdapter: JsonAdapter<UploadKind?> =
    moshi.adapter(UploadKind::class.java, emptySet(), "completion")

  /**
   * Shared by seven string keys, including status, which is separate from the enum-typed
   * completion_status.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "completion_date")

  private val nullableFloatAdapter: JsonAdapter<Float?> =
    moshi.adapter(Float::class.javaObjectType, emptySet(), "completion_score")

  private val nullableCompletionStatusAdapter: JsonAdapter<CompletionStatus?> =
    moshi.adapter(CompletionStatus::class.java, emptySet(), "completion_status")

  /**
   * Used only for completion_timestamp, whose value is stored in fileSize.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
    moshi.adapter(Long::class.javaObjectType, emptySet(), "completion_timestamp")

  /**
   * This is the only non-nullable value adapter here, since it uses the primitive Int class. It
   * serves just the id key.
   */
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableContentTypeAdapter: JsonAdapter<ContentType?> =
    moshi.adapter(ContentType::class.java, emptySet(), "typeInternal")

  /**
   * Consumes exactly one JSON object from reader. Each value is decoded into a local as soon as
   * its key matches, and a repeated key overwrites the earlier value. An error from a nested
   * adapter, such as a wrong token type, propagates out with the reader left mid-object.
   */
  override fun fromJson(reader: JsonReader): CourseUnitJson? {
    var assignment: AssignmentJson? = null
    var compatibility: com.ixnolor.android.core.platform.data.entities.generated.unit.UnitCompatibilityJson? = null
    var craft: CraftJson? = null
    var delayAvailability: com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDelayAvailabilityJson? = null
    var extraParams: ExtraParamsJson? = null
    var ilt: ILTJson? = null
    // This local shadows the class's Options field of the same name. That is why the selectName
    // call below must write this.options.
    var options: UnitOptionsJson? = null
    var questions: List<QuestionJson>? = null
    var video: PelveToJson? = null
    // These locals are temporaries, and their names do not follow the target properties. For
    // example, enabled is read from always_requires_initialization and title from completion_date.
    // Follow the assignments after endObject, not these names.
    var enabled: Boolean? = null
    var position: Int? = null
    var grade: UploadKind? = null
    var title: String? = null
    var rating: Float? = null
    var status: CompletionStatus? = null
    var minScore: Int? = null
    var duration: Long? = null
    var description: String? = null
    var started: Boolean? = null
    var timeLimit: Int? = null
    var summary: String? = null
    // id has no Set flag. It stays null only when the key is absent, because a present key cannot
    // leave it null without the throw below.
    var id: Int? = null
    var locked: Boolean? = null
    var maxAttempts: Int? = null
    var required: Boolean? = null
    var name: String? = null
    var free: Boolean? = null
    var questionsField: String? = null
    var visible: Boolean? = null
    var reviewable: Boolean? = null
    var hidden: Boolean? = null
    var code: String? = null
    var passingScore: Int? = null
    var instructions: String? = null
    var type: ContentType? = null
    var maxScore: Int? = null

    // Tracks which keys were present, so absent keys keep the entity's defaults
    var assignmentSet = false
    var compatibilitySet = false
    var craftSet = false
    var delayAvailabilitySet = false
    var extraParamsSet = false
    var iltSet = false
    var optionsSet = false
    var questionsSet = false
    var videoSet = false
    var enabledSet = false
    var positionSet = false
    var gradeSet = false
    var titleSet = false
    var ratingSet = false
    var statusSet = false
    var minScoreSet = false
    var durationSet = false
    var descriptionSet = false
    var startedSet = false
    var timeLimitSet = false
    var summarySet = false
    var lockedSet = false
    var maxAttemptsSet = false
    var requiredSet = false
    var nameSet = false
    var freeSet = false
    var questionsFieldSet = false
    var visibleSet = false
    var reviewableSet = false
    var hiddenSet = false
    var codeSet = false
    var passingScoreSet = false
    var instructionsSet = false
    var typeSet = false
    var maxScoreSet = false

    // beginObject throws if the next token is not the start of an object, and that includes a JSON
    // null.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index. For a name not in the table it returns -1 without
      // consuming the name, so the -1 branch must call skipName before skipValue.
      when (reader.selectName(this.options)) {
        // Example: {"assignment": null} gives assignment = null with assignmentSet = true, so the
        // result's assignment is overwritten with null. Omitting the key keeps the default from
        // CourseUnitJson().
        0 -> { assignment = objectAdapter.fromJson(reader); assignmentSet = true }
        1 -> { compatibility = nullableUnitCompatibilityJsonAdapter.fromJson(reader); compatibilitySet = true }
        2 -> { craft = nullableCraftJsonAdapter.fromJson(reader); craftSet = true }
        3 -> { delayAvailability = nullableUnitDelayAvailabilityJsonAdapter.fromJson(reader); delayAvailabilitySet = true }
        4 -> { extraParams = nullableExtraParamsJsonAdapter.fromJson(reader); extraParamsSet = true }
        5 -> { ilt = nullableILTJsonAdapter.fromJson(reader); iltSet = true }
        6 -> { options = nullableUnitOptionsJsonAdapter.fromJson(reader); optionsSet = true }
        7 -> { questions = nullableListOfQuestionJsonAdapter.fromJson(reader); questionsSet = true }
        8 -> { video = nullablePelveToJsonAdapter.fromJson(reader); videoSet = true }
        9 -> { enabled = nullableBooleanAdapter.fromJson(reader); enabledSet = true }
        10 -> { position = nullableIntAdapter.fromJson(reader); positionSet = true }
        11 -> { grade = nullableUploadKindAdapter.fromJson(reader); gradeSet = true }
        12 -> { title = nullableStringAdapter.fromJson(reader); titleSet = true }
        13 -> { rating = nullableFloatAdapter.fromJson(reader); ratingSet = true }
        14 -> { status = nullableCompletionStatusAdapter.fromJson(reader); statusSet = true }
        15 -> { minScore = nullableIntAdapter.fromJson(reader); minScoreSet = true }
        16 -> { duration = nullableLongAdapter.fromJson(reader); durationSet = true }
        17 -> { description = nullableStringAdapter.fromJson(reader); descriptionSet = true }
        18 -> { started = nullableBooleanAdapter.fromJson(reader); startedSet = true }
        19 -> { timeLimit = nullableIntAdapter.fromJson(reader); timeLimitSet = true }
        20 -> { summary = nullableStringAdapter.fromJson(reader); summarySet = true }
        // A present id that decodes to null raises the JsonDataException built by
        // Util.unexpectedNull, which names the id property and the reader's path.
        21 -> id = intAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("id", "id", reader)
        22 -> { locked = nullableBooleanAdapter.fromJson(reader); lockedSet = true }
        23 -> { maxAttempts = nullableIntAdapter.fromJson(reader); maxAttemptsSet = true }
        24 -> { required = nullableBooleanAdapter.fromJson(reader); requiredSet = true }
        25 -> { name = nullableStringAdapter.fromJson(reader); nameSet = true }
        26 -> { free = nullableBooleanAdapter.fromJson(reader); freeSet = true }
        27 -> { questionsField = nullableStringAdapter.fromJson(reader); questionsFieldSet = true }
        28 -> { visible = nullableBooleanAdapter.fromJson(reader); visibleSet = true }
        29 -> { reviewable = nullableBooleanAdapter.fromJson(reader); reviewableSet = true }
        30 -> { hidden = nullableBooleanAdapter.fromJson(reader); hiddenSet = true }
        31 -> { code = nullableStringAdapter.fromJson(reader); codeSet = true }
        32 -> { passingScore = nullableIntAdapter.fromJson(reader); passingScoreSet = true }
        33 -> { instructions = nullableStringAdapter.fromJson(reader); instructionsSet = true }
        34 -> { type = nullableContentTypeAdapter.fromJson(reader); typeSet = true }
        35 -> { maxScore = nullableIntAdapter.fromJson(reader); maxScoreSet = true }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    // endObject consumes the closing brace. All copying happens after it, so a failure mid-object
    // produces no partly filled result.
    reader.endObject()

    // CourseUnitJson needs a no-argument constructor and settable properties. Its constructor
    // defaults survive for every key that was not present.
    val result = CourseUnitJson()
    if (assignmentSet) result.assignment = assignment
    if (compatibilitySet) result.compatibility = compatibility
    if (craftSet) result.craft = craft
    if (delayAvailabilitySet) result.delayAvailability = delayAvailability
    if (extraParamsSet) result.extraParams = extraParams
    if (iltSet) result.ilt = ilt
    // The options key lands in the _options property.
    if (optionsSet) result._options = options
    if (questionsSet) result.questionsPlaintext = questions
    if (videoSet) result.video = video
    if (enabledSet) result.enabled = enabled
    // attempts_so_far lands in version, and completion_timestamp below lands in fileSize. toJson
    // reads these same properties back under the same keys.
    if (positionSet) result.version = position
    if (gradeSet) result.grade = grade
    if (titleSet) result.title = title
    if (ratingSet) result.rating = rating
    if (statusSet) result.status = status
    if (minScoreSet) result.minScore = minScore
    if (durationSet) result.fileSize = duration
    if (descriptionSet) result.description = description
    if (startedSet) result.started = started
    if (timeLimitSet) result.timeLimit = timeLimit
    if (summarySet) result.summary = summary
    // For id, absence shows up as the local staying null. So {"id": 7} sets 7, while {} keeps the
    // id that CourseUnitJson() gave.
    result.id = id ?: result.id
    if (lockedSet) result.locked = locked
    if (maxAttemptsSet) result.maxAttempts = maxAttempts
    if (requiredSet) result.required = required
    if (nameSet) result.name = name
    if (freeSet) result.free = free
    // The questions key is a string stored in subtitle. It is distinct from questions_plaintext, a
    // list stored in questionsPlaintext.
    if (questionsFieldSet) result.subtitle = questionsField
    if (visibleSet) result.visible = visible
    if (reviewableSet) result.reviewable = reviewable
    if (hiddenSet) result.hidden = hidden
    // The string key status goes to language, whereas completion_status, a CompletionStatus, goes
    // to status.
    if (codeSet) result.language = code
    if (passingScoreSet) result.passingScore = passingScore
    if (instructionsSet) result.instructions = instructions
    if (typeSet) result.typeInternal = type
    if (maxScoreSet) result.maxScore = maxScore
    return result
  }

  /**
   * Writes one object with all 36 keys in the same order as options, each taken from the property
   * that fromJson fills for that key. Null properties go through the nullable adapters, so whether
   * their keys appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CourseUnitJson?) {
    // A null top-level value is rejected instead of being written as JSON null, so callers that
    // may pass null must go through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assignment"); objectAdapter.toJson(writer, value_.assignment)
    writer.name("compatibility"); nullableUnitCompatibilityJsonAdapter.toJson(writer, value_.compatibility)
    writer.name("craft"); nullableCraftJsonAdapter.toJson(writer, value_.craft)
    writer.name("delay_availability"); nullableUnitDelayAvailabilityJsonAdapter.toJson(writer, value_.delayAvailability)
    writer.name("extra_params"); nullableExtraParamsJsonAdapter.toJson(writer, value_.extraParams)
    writer.name("ilt"); nullableILTJsonAdapter.toJson(writer, value_.ilt)
    writer.name("options"); nullableUnitOptionsJsonAdapter.toJson(writer, value_._options)
    writer.name("questions_plaintext"); nullableListOfQuestionJsonAdapter.toJson(writer, value_.questionsPlaintext)
    writer.name("video"); nullablePelveToJsonAdapter.toJson(writer, value_.video)
    writer.name("always_requires_initialization"); nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("attempts_so_far"); nullableIntAdapter.toJson(writer, value_.version)
    writer.name("completion"); nullableUploadKindAdapter.toJson(writer, value_.grade)
    writer.name("completion_date"); nullableStringAdapter.toJson(writer, value_.title)
    writer.name("completion_score"); nullableFloatAdapter.toJson(writer, value_.rating)
    writer.name("completion_status"); nullableCompletionStatusAdapter.toJson(writer, value_.status)
    writer.name("completion_threshold"); nullableIntAdapter.toJson(writer, value_.minScore)
    writer.name("completion_timestamp"); nullableLongAdapter.toJson(writer, value_.fileSize)
    writer.name("data"); nullableStringAdapter.toJson(writer, value_.description)
    writer.name("divider"); nullableBooleanAdapter.toJson(writer, value_.started)
    writer.name("divider_id"); nullableIntAdapter.toJson(writer, value_.timeLimit)
    writer.name("file"); nullableStringAdapter.toJson(writer, value_.summary)
    // id goes through the primitive adapter, so it is always written as a number.
    writer.name("id"); intAdapter.toJson(writer, value_.id)
    writer.name("marketplace_course"); nullableBooleanAdapter.toJson(writer, value_.locked)
    writer.name("maxtimeallowed"); nullableIntAdapter.toJson(writer, value_.maxAttempts)
    writer.name("mobile_compatible"); nullableBooleanAdapter.toJson(writer, value_.required)
    writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
    writer.name("offline_compatible"); nullableBooleanAdapter.toJson(writer, value_.free)
    writer.name("questions"); nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("requires_initialization"); nullableBooleanAdapter.toJson(writer, value_.visible)
    writer.name("sample"); nullableBooleanAdapter.toJson(writer, value_.reviewable)
    writer.name("sequental"); nullableBooleanAdapter.toJson(writer, value_.hidden)
    writer.name("status"); nullableStringAdapter.toJson(writer, value_.language)
    writer.name("temporary"); nullableIntAdapter.toJson(writer, value_.passingScore)
    writer.name("timelimitaction"); nullableStringAdapter.toJson(writer, value_.instructions)
    writer.name("type"); nullableContentTypeAdapter.toJson(writer, value_.typeInternal)
    writer.name("unit_content_id"); nullableIntAdapter.toJson(writer, value_.maxScore)
    writer.endObject()
  }

  /**
   * This text appears only when the adapter is printed. Parsing and writing do not use it.
   */
  override fun toString(): String = "GeneratedJsonAdapter(CourseUnitJson)"
}
