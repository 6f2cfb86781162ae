/*
 * Converts CourseJson to and from a JSON object with 37 keys. Construction looks up one nested
 * adapter per value type from Moshi. fromJson reads the object once and routes each name, by its
 * index in the options table, to a typed adapter. It holds results in locals with presence flags
 * and, only after endObject, builds a CourseJson from the values whose keys appeared. toJson
 * writes the same 37 keys in the same order, taking nested parts from the underscore-prefixed
 * fields. Only description and id are checked for JSON null here.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitRulesJson
import app.course.progress.UnitStatus

class CourseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CourseJson>() {

    /**
     * A name's index in this list selects its when branch in fromJson. availability, rules and
     * units take 0 to 2, and the rest follow alphabetically from avatar at 3 to
     * user_to_course_status at 36. For example, "id" sits at 20, so its value lands in courseId.
     * Inserting a key here shifts every later index, so all later branches must be renumbered in
     * step.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "availability",
            "rules",
            "units",
            "avatar",
            "big_avatar",
            "bigger_avatar",
            "category_id",
            "category_name",
            "certification",
            "code",
            "completion_percentage",
            "completion_status",
            "course_progress_id",
            "description",
            "description_stripped",
            "enrolled_on",
            "enrolled_on_timestamp",
            "expiration_date",
            "files_count",
            "has_course",
            "id",
            "intro_video_url",
            "last_progress_on",
            "last_unit_viewed",
            "last_update_on",
            "level",
            "licenses",
            "name",
            "price",
            "score",
            "shared",
            "status",
            "time_limit",
            "time_limit_retain_access",
            "total_time",
            "unavailable",
            "user_to_course_status"
        )

    private val nullableAvailabilityJsonAdapter: JsonAdapter<AvailabilityJson?> =
        moshi.adapter(AvailabilityJson::class.java, emptySet(), "_availability")

    private val nullableUnitRulesJsonAdapter: JsonAdapter<UnitRulesJson?> =
        moshi.adapter(UnitRulesJson::class.java, emptySet(), "_rules")

    /**
     * Types.newParameterizedType builds the List<CourseUnitJson> type, so Moshi resolves a
     * collection adapter that parses each element with the CourseUnitJson adapter.
     */
    private val nullableListOfCourseUnitJsonAdapter: JsonAdapter<List<CourseUnitJson>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CourseUnitJson::class.java),
            emptySet(),
            "_units"
        )

    /**
     * One boxed String adapter serves every optional text key; the "avatar" argument only labels
     * the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatar")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "category_id")

    private val completionStatusAdapter: JsonAdapter<UnitStatus?> =
        moshi.adapter(UnitStatus::class.java, emptySet(), "completion_status")

    /**
     * A separate String adapter serves description. Together with the null check in fromJson, it
     * keeps description from ever being set to null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "enrolled_on_timestamp")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "has_course")

    /**
     * Int::class.java is the primitive int, unlike the boxed javaObjectType used for
     * nullableIntAdapter, so this adapter serves id, which cannot be null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * A price passes through a Float, so a decimal such as 19.99 is stored as the nearest float
     * value.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "price")

    /**
     * Fails on input that is not an object, on a mistyped value under any known key, or on a null
     * description or id. Missing keys never fail; they leave the class defaults in place.
     */
    override fun fromJson(reader: JsonReader): CourseJson {
        // beginObject fails when the next token is a JSON null, so a null course must be handled
        // by a nullSafe wrapper outside this adapter.
        reader.beginObject()
        var availability: AvailabilityJson? = null
        var availabilitySet = false
        var rules: UnitRulesJson? = null
        var rulesSet = false
        var units: List<CourseUnitJson>? = null
        var unitsSet = false
        var avatar: String? = null
        var avatarSet = false
        var bigAvatar: String? = null
        var bigAvatarSet = false
        var biggerAvatar: String? = null
        var biggerAvatarSet = false
        var categoryId: Int? = null
        var categoryIdSet = false
        var categoryName: String? = null
        var categoryNameSet = false
        var certification: String? = null
        var certificationSet = false
        var code: String? = null
        var codeSet = false
        var completionPercentage: Int? = null
        var completionPercentageSet = false
        var completionStatus: UnitStatus? = null
        var completionStatusSet = false
        var courseProgressId: Int? = null
        var courseProgressIdSet = false
        // description and courseId have no presence flag. Their branches throw on JSON null, so a
        // null local can only mean the key was absent.
        var description: String? = null
        var descriptionStripped: String? = null
        var descriptionStrippedSet = false
        var enrolledOn: String? = null
        var enrolledOnSet = false
        var enrolledOnTimestamp: Long? = null
        var enrolledOnTimestampSet = false
        var expirationDate: String? = null
        var expirationDateSet = false
        var filesCount: Int? = null
        var filesCountSet = false
        var hasCourse: Boolean? = null
        var hasCourseSet = false
        // Receives the "id" key and is applied to the id property.
        var courseId: Int? = null
        var introVideoUrl: String? = null
        var introVideoUrlSet = false
        var lastProgressOn: Int? = null
        var lastProgressOnSet = false
        var lastUnitViewed: Int? = null
        var lastUnitViewedSet = false
        var lastUpdateOn: Int? = null
        var lastUpdateOnSet = false
        var level: Int? = null
        var levelSet = false
        var licenses: String? = null
        var licensesSet = false
        // Receives the "name" key and is applied to the name property.
        var courseName: String? = null
        var courseNameSet = false
        var price: Float? = null
        var priceSet = false
        var score: String? = null
        var scoreSet = false
        // isBookmarked is filled from the "shared" key, and isOptional below from the
        // "unavailable" key.
        var isBookmarked: Boolean? = null
        var isBookmarkedSet = false
        var status: String? = null
        var statusSet = false
        var timeLimit: Int? = null
        var timeLimitSet = false
        var timeLimitRetainAccess: Boolean? = null
        var timeLimitRetainAccessSet = false
        var totalTime: Int? = null
        var totalTimeSet = false
        var isOptional: Boolean? = null
        var isOptionalSet = false
        var userToCourseStatus: String? = null
        var userToCourseStatusSet = false
        // Each name is matched on its own, so the order of keys in the input does not matter, and
        // a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null stores null and still sets the flag. An object is parsed by the
                    // AvailabilityJson adapter resolved from Moshi.
                    availability = nullableAvailabilityJsonAdapter.fromJson(reader)
                    availabilitySet = true
                }

                1 -> {
                    rules = nullableUnitRulesJsonAdapter.fromJson(reader)
                    rulesSet = true
                }

                2 -> {
                    // Each array element is parsed as a CourseUnitJson. An empty array yields an
                    // empty list, which stays distinct from null once copied into _units.
                    units = nullableListOfCourseUnitJsonAdapter.fromJson(reader)
                    unitsSet = true
                }

                3 -> {
                    avatar = nullableStringAdapter.fromJson(reader)
                    avatarSet = true
                }

                4 -> {
                    bigAvatar = nullableStringAdapter.fromJson(reader)
                    bigAvatarSet = true
                }

                5 -> {
                    biggerAvatar = nullableStringAdapter.fromJson(reader)
                    biggerAvatarSet = true
                }

                6 -> {
                    // A fractional number such as 4.5 makes the boxed Int adapter throw, which
                    // aborts the read of the whole course.
                    categoryId = nullableIntAdapter.fromJson(reader)
                    categoryIdSet = true
                }

                7 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryNameSet = true
                }

                8 -> {
                    certification = nullableStringAdapter.fromJson(reader)
                    certificationSet = true
                }

                9 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    codeSet = true
                }

                10 -> {
                    completionPercentage = nullableIntAdapter.fromJson(reader)
                    completionPercentageSet = true
                }

                11 -> {
                    // completion_status is handled by the adapter Moshi resolves for UnitStatus,
                    // so how that value is parsed rests with that adapter.
                    completionStatus = completionStatusAdapter.fromJson(reader)
                    completionStatusSet = true
                }

                12 -> {
                    courseProgressId = nullableIntAdapter.fromJson(reader)
                    courseProgressIdSet = true
                }

                13 -> {
                    // A JSON null makes Util.unexpectedNull throw a JsonDataException that names
                    // the property and the reader's path, instead of keeping the empty default.
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                }

                14 -> {
                    descriptionStripped = nullableStringAdapter.fromJson(reader)
                    descriptionStrippedSet = true
                }

                15 -> {
                    enrolledOn = nullableStringAdapter.fromJson(reader)
                    enrolledOnSet = true
                }

                16 -> {
                    enrolledOnTimestamp = nullableLongAdapter.fromJson(reader)
                    enrolledOnTimestampSet = true
                }

                17 -> {
                    expirationDate = nullableStringAdapter.fromJson(reader)
                    expirationDateSet = true
                }

                18 -> {
                    filesCount = nullableIntAdapter.fromJson(reader)
                    filesCountSet = true
                }

                19 -> {
                    hasCourse = nullableBooleanAdapter.fromJson(reader)
                    hasCourseSet = true
                }

                20 -> {
                    // intAdapter reads a primitive int, so a JSON null fails either inside that
                    // adapter or at the unexpectedNull throw. A present "id" key therefore never
                    // leaves id at 0.
                    courseId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                21 -> {
                    introVideoUrl = nullableStringAdapter.fromJson(reader)
                    introVideoUrlSet = true
                }

                22 -> {
                    lastProgressOn = nullableIntAdapter.fromJson(reader)
                    lastProgressOnSet = true
                }

                23 -> {
                    lastUnitViewed = nullableIntAdapter.fromJson(reader)
                    lastUnitViewedSet = true
                }

                24 -> {
                    lastUpdateOn = nullableIntAdapter.fromJson(reader)
                    lastUpdateOnSet = true
                }

                25 -> {
                    level = nullableIntAdapter.fromJson(reader)
                    levelSet = true
                }

                26 -> {
                    licenses = nullableStringAdapter.fromJson(reader)
                    licensesSet = true
                }

                27 -> {
                    courseName = nullableStringAdapter.fromJson(reader)
                    courseNameSet = true
                }

                28 -> {
                    price = nullableFloatAdapter.fromJson(reader)
                    priceSet = true
                }

                29 -> {
                    score = nullableStringAdapter.fromJson(reader)
                    scoreSet = true
                }

                30 -> {
                    // Index 30 is "shared"; its value goes to isBookmarked.
                    isBookmarked = nullableBooleanAdapter.fromJson(reader)
                    isBookmarkedSet = true
                }

                31 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }

                32 -> {
                    timeLimit = nullableIntAdapter.fromJson(reader)
                    timeLimitSet = true
                }

                33 -> {
                    timeLimitRetainAccess = nullableBooleanAdapter.fromJson(reader)
                    timeLimitRetainAccessSet = true
                }

                34 -> {
                    totalTime = nullableIntAdapter.fromJson(reader)
                    totalTimeSet = true
                }

                35 -> {
                    // Index 35 is "unavailable"; its value goes to isOptional.
                    isOptional = nullableBooleanAdapter.fromJson(reader)
                    isOptionalSet = true
                }

                36 -> {
                    userToCourseStatus = nullableStringAdapter.fromJson(reader)
                    userToCourseStatusSet = true
                }
            }
        }
        // The instance is built only after the whole object has been read, so a read that throws
        // partway never returns a partly filled CourseJson.
        reader.endObject()
        return CourseJson().apply {
            if (availabilitySet) {
                // Nested values go into the underscore fields, not the @Transient overrides, which
                // read from these fields on access.
                this._availability = availability
            }
            if (rulesSet) {
                this._rules = rules
            }
            if (unitsSet) {
                this._units = units
            }
            if (avatarSet) {
                this.avatar = avatar
            }
            if (bigAvatarSet) {
                this.bigAvatar = bigAvatar
            }
            if (biggerAvatarSet) {
                this.biggerAvatar = biggerAvatar
            }
            if (categoryIdSet) {
                this.categoryId = categoryId
            }
            if (categoryNameSet) {
                this.categoryName = categoryName
            }
            if (certificationSet) {
                this.certification = certification
            }
            if (codeSet) {
                this.code = code
            }
            if (completionPercentageSet) {
                this.completionPercentage = completionPercentage
            }
            if (completionStatusSet) {
                this.completionStatus = completionStatus
            }
            if (courseProgressIdSet) {
                this.courseProgressId = courseProgressId
            }
            // When description was absent, the local is null and the elvis keeps the ""
            // initializer.
            this.description = description ?: this.description
            if (descriptionStrippedSet) {
                this.descriptionStripped = descriptionStripped
            }
            if (enrolledOnSet) {
                this.enrolledOn = enrolledOn
            }
            if (enrolledOnTimestampSet) {
                this.enrolledOnTimestamp = enrolledOnTimestamp
            }
            if (expirationDateSet) {
                this.expirationDate = expirationDate
            }
            if (filesCountSet) {
                this.filesCount = filesCount
            }
            if (hasCourseSet) {
                this.hasCourse = hasCourse
            }
            // For example, {"id": 42} sets id to 42, while an object without "id" keeps 0.
            this.id = courseId ?: this.id
            if (introVideoUrlSet) {
                this.introVideoUrl = introVideoUrl
            }
            if (lastProgressOnSet) {
                this.lastProgressOn = lastProgressOn
            }
            if (lastUnitViewedSet) {
                this.lastUnitViewed = lastUnitViewed
            }
            if (lastUpdateOnSet) {
                this.lastUpdateOn = lastUpdateOn
            }
            if (levelSet) {
                this.level = level
            }
            if (licensesSet) {
                this.licenses = licenses
            }
            if (courseNameSet) {
                // The "name" key was read into courseName.
                this.name = courseName
            }
            if (priceSet) {
                this.price = price
            }
            if (scoreSet) {
                this.score = score
            }
            if (isBookmarkedSet) {
                this.isBookmarked = isBookmarked
            }
            if (statusSet) {
                this.status = status
            }
            if (timeLimitSet) {
                this.timeLimit = timeLimit
            }
            if (timeLimitRetainAccessSet) {
                this.timeLimitRetainAccess = timeLimitRetainAccess
            }
            if (totalTimeSet) {
                this.totalTime = totalTime
            }
            if (isOptionalSet) {
                this.isOptional = isOptional
            }
            if (userToCourseStatusSet) {
                this.userToCourseStatus = userToCourseStatus
            }
        }
    }

    /**
     * Emits all 37 keys in options order, including keys that were absent from the JSON a course
     * was read from. Whether null values appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: CourseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("availability")
        // Nested parts are written from _availability, _rules and _units rather than the interface
        // overrides, so the output mirrors what fromJson stored.
        nullableAvailabilityJsonAdapter.toJson(writer, value_._availability)
        writer.name("rules")
        nullableUnitRulesJsonAdapter.toJson(writer, value_._rules)
        writer.name("units")
        nullableListOfCourseUnitJsonAdapter.toJson(writer, value_._units)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.name("big_avatar")
        nullableStringAdapter.toJson(writer, value_.bigAvatar)
        writer.name("bigger_avatar")
        nullableStringAdapter.toJson(writer, value_.biggerAvatar)
        writer.name("category_id")
        nullableIntAdapter.toJson(writer, value_.categoryId)
        writer.name("category_name")
        nullableStringAdapter.toJson(writer, value_.categoryName)
        writer.name("certification")
        nullableStringAdapter.toJson(writer, value_.certification)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("completion_percentage")
        nullableIntAdapter.toJson(writer, value_.completionPercentage)
        writer.name("completion_status")
        completionStatusAdapter.toJson(writer, value_.completionStatus)
        writer.name("course_progress_id")
        nullableIntAdapter.toJson(writer, value_.courseProgressId)
        writer.name("description")
        // description and id use the non-null adapters, and their properties are non-null, so
        // these two keys always carry a value.
        stringAdapter.toJson(writer, value_.description)
        writer.name("description_stripped")
        nullableStringAdapter.toJson(writer, value_.descriptionStripped)
        writer.name("enrolled_on")
        nullableStringAdapter.toJson(writer, value_.enrolledOn)
        writer.name("enrolled_on_timestamp")
        nullableLongAdapter.toJson(writer, value_.enrolledOnTimestamp)
        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value_.expirationDate)
        writer.name("files_count")
        nullableIntAdapter.toJson(writer, value_.filesCount)
        writer.name("has_course")
        nullableBooleanAdapter.toJson(writer, value_.hasCourse)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("intro_video_url")
        nullableStringAdapter.toJson(writer, value_.introVideoUrl)
        writer.name("last_progress_on")
        nullableIntAdapter.toJson(writer, value_.lastProgressOn)
        writer.name("last_unit_viewed")
        nullableIntAdapter.toJson(writer, value_.lastUnitViewed)
        writer.name("last_update_on")
        nullableIntAdapter.toJson(writer, value_.lastUpdateOn)
        writer.name("level")
        nullableIntAdapter.toJson(writer, value_.level)
        writer.name("licenses")
        nullableStringAdapter.toJson(writer, value_.licenses)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("price")
        nullableFloatAdapter.toJson(writer, value_.price)
        writer.name("score")
        nullableStringAdapter.toJson(writer, value_.score)
        writer.name("shared")
        // isBookmarked is written under "shared" and isOptional under "unavailable", the same
        // names fromJson reads them from, so a written course reads back with the same values.
        nullableBooleanAdapter.toJson(writer, value_.isBookmarked)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("time_limit")
        nullableIntAdapter.toJson(writer, value_.timeLimit)
        writer.name("time_limit_retain_access")
        nullableBooleanAdapter.toJson(writer, value_.timeLimitRetainAccess)
        writer.name("total_time")
        nullableIntAdapter.toJson(writer, value_.totalTime)
        writer.name("unavailable")
        nullableBooleanAdapter.toJson(writer, value_.isOptional)
        writer.name("user_to_course_status")
        nullableStringAdapter.toJson(writer, value_.userToCourseStatus)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CourseJson)"
}
