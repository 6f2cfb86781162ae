/*
 * Converts UnitViewedUpdateResponseJson to and from JSON with four nullable keys, each parsed by a
 * boxed or string Moshi adapter. fromJson records which keys were present and copies only those
 * onto a new instance. Because every default is also null, an absent key and an explicit null both
 * end up as null. Unknown keys are skipped, and toJson writes the four keys in alphabetical order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UnitViewedUpdateResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitViewedUpdateResponseJson>() {

    /**
     * This key list is alphabetical, and its indexes 0 to 3 select the when branches, with
     * "success" at 3.
     */
    val options = JsonReader.Options.of(
        "course_id",
        "error_type",
        "last_unit_viewed",
        "success"
    )

    /**
     * Serves both "course_id" and "last_unit_viewed". The boxed type lets a JSON null come back as
     * null.
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "course_id")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error_type")
    /**
     * A boxed Boolean, unlike the primitive adapter in UnitUpdateResponseJsonJsonAdapter, so a
     * null success is accepted here.
     */
    val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    override fun fromJson(reader: JsonReader): UnitViewedUpdateResponseJson {
        reader.beginObject()

        var courseId: Int? = null
        var errorType: String? = null
        var lastUnitViewed: Int? = null
        var success: Boolean? = null

        // Flags keep the defaults for keys absent from the JSON, while explicit nulls are still applied
        var courseIdSet = false
        var errorTypeSet = false
        var lastUnitViewedSet = false
        var successSet = false

        while (reader.hasNext()) {
            // With {"success": false, "error_type": "x", "extra": 1}, the extra pair is skipped,
            // success becomes false and errorType becomes "x", and courseId and lastUnitViewed
            // stay null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    courseId = intAdapter.fromJson(reader)
                    courseIdSet = true
                }
                1 -> {
                    errorType = stringAdapter.fromJson(reader)
                    errorTypeSet = true
                }
                2 -> {
                    lastUnitViewed = intAdapter.fromJson(reader)
                    lastUnitViewedSet = true
                }
                3 -> {
                    success = booleanAdapter.fromJson(reader)
                    successSet = true
                }
            }
        }

        reader.endObject()

        val response = UnitViewedUpdateResponseJson()

        if (courseIdSet) response.courseId = courseId
        if (errorTypeSet) response.errorType = errorType
        if (lastUnitViewedSet) response.lastUnitViewed = lastUnitViewed
        if (successSet) response.success = success

        return response
    }

    override fun toJson(writer: JsonWriter, value_: UnitViewedUpdateResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed to the adapters as they are, and the writer's own settings
        // decide how a null value is emitted.
        writer.beginObject()
        writer.name("course_id")
        intAdapter.toJson(writer, value_.courseId)
        writer.name("error_type")
        stringAdapter.toJson(writer, value_.errorType)
        writer.name("last_unit_viewed")
        intAdapter.toJson(writer, value_.lastUnitViewed)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }

    override fun toString(): String{
        return "GeneratedJsonAdapter(UnitViewedUpdateResponseJson)"
    }
}
