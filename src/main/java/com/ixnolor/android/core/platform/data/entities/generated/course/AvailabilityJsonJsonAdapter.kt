/*
 * Converts between AvailabilityJson and a JSON object with the keys from_timestamp,
 * retain_when_completed and to_timestamp. fromJson reads the object once and holds each known
 * value in a local with a presence flag. After endObject it copies only the flagged values onto a
 * new instance. toJson writes all three keys in a fixed order through the same two nested
 * adapters, which are looked up from Moshi at construction.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AvailabilityJsonJsonAdapter(moshi: Moshi) : JsonAdapter<AvailabilityJson>() {

    /**
     * The when branches in fromJson depend on this order: selectName returns 0 for from_timestamp,
     * 1 for retain_when_completed and 2 for to_timestamp, or -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("from_timestamp", "retain_when_completed", "to_timestamp")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "from_timestamp")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "retain_when_completed")

    override fun fromJson(reader: JsonReader): AvailabilityJson {
        reader.beginObject()
        var fromTimestamp: Long? = null
        var fromTimestampSet = false
        var retainWhenCompleted: Boolean? = null
        var retainWhenCompletedSet = false
        var toTimestamp: Long? = null
        var toTimestampSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array as a whole, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }

                0 -> {
                    fromTimestamp = nullableLongAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier local, so the last occurrence wins.
                    fromTimestampSet = true
                }

                1 -> {
                    retainWhenCompleted = nullableBooleanAdapter.fromJson(reader)
                    retainWhenCompletedSet = true
                }

                2 -> {
                    toTimestamp = nullableLongAdapter.fromJson(reader)
                    toTimestampSet = true
                }
            }
        }
        reader.endObject()
        return AvailabilityJson().apply {
            // A key that never appeared leaves the property at its initializer. Because every
            // initializer is null, a missing key and an explicit JSON null both end as null.
            if (fromTimestampSet) {
                this.fromTimestamp = fromTimestamp
            }
            if (retainWhenCompletedSet) {
                this.retainWhenCompleted = retainWhenCompleted
            }
            if (toTimestampSet) {
                this.toTimestamp = toTimestamp
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: AvailabilityJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from_timestamp")
        nullableLongAdapter.toJson(writer, value_.fromTimestamp)
        writer.name("retain_when_completed")
        nullableBooleanAdapter.toJson(writer, value_.retainWhenCompleted)
        writer.name("to_timestamp")
        nullableLongAdapter.toJson(writer, value_.toTimestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvailabilityJson)"
}
