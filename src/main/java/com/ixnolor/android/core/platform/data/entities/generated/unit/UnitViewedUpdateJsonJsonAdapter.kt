/*
 * Reads and writes UnitViewedUpdateJson with the keys "course_id", "unit_id" and
 * "viewed_timestamp". Every field on the class is non-nullable, so fromJson needs no presence
 * flags: a missing key leaves the field at 0, while an explicit null stops parsing with an
 * exception. toJson writes the three keys in the same order as options.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UnitViewedUpdateJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitViewedUpdateJson>() {

    /**
     * Indexes 0, 1 and 2 in this list are the branch values that fromJson matches.
     */
    val options = JsonReader.Options.of(
        "course_id",
        "unit_id",
        "viewed_timestamp"
    )

    /**
     * Shared by "course_id" and "unit_id".
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "course_id")
    val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(), "viewed_timestamp")

    override fun fromJson(reader: JsonReader): UnitViewedUpdateJson {
        reader.beginObject()

        // These locals are nullable only to record whether a key was read. The null checks below
        // make sure each one holds a number once it has been set.
        var courseId: Int? = null
        var unitId: Int? = null
        var viewedTimestamp: Long? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    courseId = intAdapter.fromJson(reader)
                    if (courseId == null) {
                        throw Util.unexpectedNull("course_id", "course_id", reader)
                    }
                }
                1 -> {
                    unitId = intAdapter.fromJson(reader)
                    if (unitId == null) {
                        throw Util.unexpectedNull("unit_id", "unit_id", reader)
                    }
                }
                2 -> {
                    viewedTimestamp = longAdapter.fromJson(reader)
                    if (viewedTimestamp == null) {
                        throw Util.unexpectedNull("viewed_timestamp", "viewed_timestamp", reader)
                    }
                }
            }
        }

        reader.endObject()

        val result = UnitViewedUpdateJson()

        // For {"unit_id": 5} this gives unitId 5, while courseId and viewedTimestamp keep their
        // default 0.
        courseId?.let { result.courseId = it }
        unitId?.let { result.unitId = it }
        viewedTimestamp?.let { result.viewedTimestamp = it }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: UnitViewedUpdateJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("course_id")
        // The Int and Long properties are never null, so each key is written with a number.
        intAdapter.toJson(writer, value_.courseId)
        writer.name("unit_id")
        intAdapter.toJson(writer, value_.unitId)
        writer.name("viewed_timestamp")
        longAdapter.toJson(writer, value_.viewedTimestamp)
        writer.endObject()
    }

    override fun toString(): String{
        return "GeneratedJsonAdapter(UnitViewedUpdateJson)"
    }
}
