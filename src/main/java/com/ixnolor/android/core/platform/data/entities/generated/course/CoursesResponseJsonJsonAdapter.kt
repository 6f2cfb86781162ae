/*
 * Converts CoursesResponseJson to and from JSON with Moshi, mapping only the courses key to a list
 * of CourseJson. fromJson scans the object once, keeps the last courses value and skips other
 * keys. toJson writes that single key back.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [GeneratedJsonAdapter] for [CoursesResponseJson].
 */
class CoursesResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CoursesResponseJson>() {
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CoursesResponseJson").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("courses")
    private val coursesAdapter: JsonAdapter<List<CourseJson>?> = moshi.adapter<List<CourseJson>?>(
        Types.newParameterizedType(List::class.java, CourseJson::class.java),
        emptySet(),
        "_courses",
    )

    override fun fromJson(reader: JsonReader): CoursesResponseJson {
        var courses: List<CourseJson>? = null
        var coursesSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is courses; the branch numbers must follow the order of the names in
            // options.
            when (reader.selectName(options)) {
                0 -> {
                    courses = coursesAdapter.fromJson(reader)
                    coursesSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"courses": []} the list is empty but set. With {} courses stays at its null
        // default.
        return CoursesResponseJson().apply {
            if (coursesSet) {
                this.courses = courses
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CoursesResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("courses")
        // The key is written even when courses is null; the writer's serializeNulls setting
        // decides whether it then appears as null or is dropped.
        coursesAdapter.toJson(writer, value_.courses)
        writer.endObject()
    }
}
