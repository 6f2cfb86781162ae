/*
 * Converts SharedFileJson to and from JSON with Moshi, mapping snake_case keys such as course_id
 * and uploaded_on onto its properties. fromJson reads every known key into a local plus a set flag
 * and skips unknown keys. It then copies onto a fresh SharedFileJson only the fields whose key
 * appeared, so fields that were not sent keep their defaults. file_id is the one field without a
 * flag: it is non-null and falls back to 0. toJson writes all thirteen keys in options order, with
 * the nested course going through the CourseJson adapter.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [GeneratedJsonAdapter] for [SharedFileJson].
 */
class SharedFileJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SharedFileJson>() {
    /**
     * The builder capacity is only a size hint; the returned text does not depend on it.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SharedFileJson").append(')')
    }

    /**
     * Order matters here: selectName returns a position in this list and the when branches in
     * fromJson hard-code those positions. Inserting or reordering a name means renumbering every
     * branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "course",
            "acl",
            "course_id",
            "file_id",
            "from_marketplace",
            "name",
            "options",
            "original_course_id",
            "size",
            "status",
            "type",
            "uploaded_on",
            "url",
        )

    private val courseAdapter: JsonAdapter<CourseJson?> = moshi.adapter<CourseJson?>(
        CourseJson::class.java,
        emptySet(),
        "_course",
    )

    /**
     * This one String adapter serves acl, name, options, status, type and url. The name passed
     * with the lookup only tags Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "acl",
    )

    /**
     * Uses boxed Int so that course_id, original_course_id and uploaded_on can hold JSON null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "course_id",
    )

    /**
     * Uses primitive Int for file_id, the one field that may not be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "file_id",
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "from_marketplace",
    )

    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "size",
    )

    override fun fromJson(reader: JsonReader): SharedFileJson {
        var course: CourseJson? = null
        var courseSet = false
        var acl: String? = null
        var aclSet = false
        var courseId: Int? = null
        var courseIdSet = false
        // There is no set flag here: null in this local means file_id never appeared, because the
        // read below never stores null.
        var fileId: Int? = null
        var fromMarketplace: Boolean? = null
        var fromMarketplaceSet = false
        var name: String? = null
        var nameSet = false
        var options: String? = null
        var optionsSet = false
        var originalCourseId: Int? = null
        var originalCourseIdSet = false
        var size: Long? = null
        var sizeSet = false
        var status: String? = null
        var statusSet = false
        var type: String? = null
        var typeSet = false
        var uploadedOn: Int? = null
        var uploadedOnSet = false
        var url: String? = null
        var urlSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // this.options names the key table; the plain name options in this method is the local
            // String declared above, which shadows it.
            when (reader.selectName(this.options)) {
                0 -> {
                    course = courseAdapter.fromJson(reader)
                    courseSet = true
                }
                1 -> {
                    acl = stringAdapter.fromJson(reader)
                    aclSet = true
                }
                2 -> {
                    courseId = integerAdapter.fromJson(reader)
                    courseIdSet = true
                }
                3 -> {
                    // A JSON null for file_id ends parsing with an exception instead of being
                    // stored. The elvis covers the case of an adapter that returns null.
                    fileId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("file_id", "file_id", reader)
                }
                4 -> {
                    fromMarketplace = booleanAdapter.fromJson(reader)
                    fromMarketplaceSet = true
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    nameSet = true
                }
                6 -> {
                    options = stringAdapter.fromJson(reader)
                    optionsSet = true
                }
                7 -> {
                    originalCourseId = integerAdapter.fromJson(reader)
                    originalCourseIdSet = true
                }
                8 -> {
                    size = longAdapter.fromJson(reader)
                    sizeSet = true
                }
                9 -> {
                    status = stringAdapter.fromJson(reader)
                    statusSet = true
                }
                10 -> {
                    type = stringAdapter.fromJson(reader)
                    typeSet = true
                }
                11 -> {
                    uploadedOn = integerAdapter.fromJson(reader)
                    uploadedOnSet = true
                }
                12 -> {
                    url = stringAdapter.fromJson(reader)
                    urlSet = true
                }
                // Unknown name, skip it.
                -1 -> {
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects and arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Inside apply, bare names resolve to the locals and this.x to the new object. A key sent
        // twice keeps its last value.
        return SharedFileJson().apply {
            if (courseSet) {
                this.course = course
            }
            if (aclSet) {
                this.acl = acl
            }
            if (courseIdSet) {
                this.courseId = courseId
            }
            // For example, {"file_id": 7} gives 7. With {} the local is null here, so the object's
            // default of 0 stays.
            this.fileId = fileId ?: this.fileId
            if (fromMarketplaceSet) {
                this.fromMarketplace = fromMarketplace
            }
            if (nameSet) {
                this.name = name
            }
            if (optionsSet) {
                this.options = options
            }
            if (originalCourseIdSet) {
                this.originalCourseId = originalCourseId
            }
            if (sizeSet) {
                this.size = size
            }
            if (statusSet) {
                this.status = status
            }
            if (typeSet) {
                this.type = type
            }
            if (uploadedOnSet) {
                this.uploadedOn = uploadedOn
            }
            if (urlSet) {
                this.url = url
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SharedFileJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even for null fields; the writer's serializeNulls setting decides
        // how those nulls appear.
        writer.beginObject()
        writer.name("course")
        courseAdapter.toJson(writer, value_.course)
        writer.name("acl")
        stringAdapter.toJson(writer, value_.acl)
        writer.name("course_id")
        integerAdapter.toJson(writer, value_.courseId)
        writer.name("file_id")
        // fileId is always written as a number, which is 0 when the input had no file_id.
        intAdapter.toJson(writer, value_.fileId)
        writer.name("from_marketplace")
        booleanAdapter.toJson(writer, value_.fromMarketplace)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("options")
        stringAdapter.toJson(writer, value_.options)
        writer.name("original_course_id")
        integerAdapter.toJson(writer, value_.originalCourseId)
        writer.name("size")
        longAdapter.toJson(writer, value_.size)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("uploaded_on")
        integerAdapter.toJson(writer, value_.uploadedOn)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
