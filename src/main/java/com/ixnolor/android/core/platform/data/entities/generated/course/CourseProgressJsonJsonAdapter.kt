/*
 * Reads and writes CourseProgressJson as a flat JSON object of four counts: completed, failed,
 * in_progress and not_started. fromJson buffers each value in a local with a presence flag and,
 * after endObject, copies only the flagged values onto a new instance. toJson writes all four keys
 * in the options order. One boxed Int adapter handles every key.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CourseProgressJsonJsonAdapter(moshi: Moshi) : JsonAdapter<CourseProgressJson>() {

    /**
     * The when branches in fromJson depend on this order: completed is 0, failed is 1, in_progress
     * is 2 and not_started is 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("completed", "failed", "in_progress", "not_started")
    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, which returns null for a JSON
     * null; this one instance serves all four keys.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "completed")

    override fun fromJson(reader: JsonReader): CourseProgressJson {
        reader.beginObject()
        var completed: Int? = null
        var completedSet = false
        var failed: Int? = null
        var failedSet = false
        var inProgress: Int? = null
        var inProgressSet = false
        var notStarted: Int? = null
        var notStartedSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array under an unknown key as a whole,
                    // so the reader stays on the next name.
                    reader.skipValue()
                }

                0 -> {
                    // A fractional number such as 2.5 makes the nested adapter throw, which aborts
                    // the whole read; a repeated key keeps its last value.
                    completed = nullableIntAdapter.fromJson(reader)
                    completedSet = true
                }

                1 -> {
                    failed = nullableIntAdapter.fromJson(reader)
                    failedSet = true
                }

                2 -> {
                    inProgress = nullableIntAdapter.fromJson(reader)
                    inProgressSet = true
                }

                3 -> {
                    notStarted = nullableIntAdapter.fromJson(reader)
                    notStartedSet = true
                }
            }
        }
        reader.endObject()
        return CourseProgressJson().apply {
            // Only flagged values are applied, so a missing key stays at its null initializer. For
            // example, {"completed":3} yields completed 3 and the other three null.
            if (completedSet) {
                this.completed = completed
            }
            if (failedSet) {
                this.failed = failed
            }
            if (inProgressSet) {
                this.inProgress = inProgress
            }
            if (notStartedSet) {
                this.notStarted = notStarted
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CourseProgressJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether the null entry reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("completed")
        nullableIntAdapter.toJson(writer, value_.completed)
        writer.name("failed")
        nullableIntAdapter.toJson(writer, value_.failed)
        writer.name("in_progress")
        nullableIntAdapter.toJson(writer, value_.inProgress)
        writer.name("not_started")
        nullableIntAdapter.toJson(writer, value_.notStarted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CourseProgressJson)"
}
