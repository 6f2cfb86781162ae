/*
 * Converts between a JSON object with snake_case keys and ScormExtraJson's camelCase properties;
 * the two lists go through Moshi's list adapters for InteractionsJson and ObjectivesJson. As in
 * the sibling adapters, fromJson records for each key whether it was seen, builds the object only
 * after the whole JSON object is read and skips unknown keys. toJson writes all seven keys in
 * options order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [ScormExtraJson]. Reads/writes the 7 top-level JSON keys.
 */
class ScormExtraJsonJsonAdapter(moshi: Moshi) : JsonAdapter<ScormExtraJson>() {

    /**
     * The index order here drives the when branches in fromJson: 0 is interactions, 1 is
     * objectives, and lesson_location through total_time are 2 to 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "interactions",
        "objectives",
        "lesson_location",
        "lesson_status",
        "session_time",
        "suspend_data",
        "total_time"
    )

    /**
     * Each array element is handed to whatever adapter Moshi has for InteractionsJson; a JSON null
     * for the whole key reads as a null list.
     */
    private val interactionsAdapter: JsonAdapter<List<InteractionsJson>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, InteractionsJson::class.java),
            emptySet(),
            "_interactions"
        )
    private val objectivesAdapter: JsonAdapter<List<ObjectivesJson>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ObjectivesJson::class.java),
            emptySet(),
            "_objectives"
        )
    /**
     * One adapter serves all four string keys: lesson_location, lesson_status, session_time and
     * suspend_data.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lesson_location")
    /**
     * This is the boxed Integer adapter, so total_time may be null in the JSON.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "total_time")

    override fun fromJson(reader: JsonReader): ScormExtraJson {
        var interactions: List<InteractionsJson>? = null
        var objectives: List<ObjectivesJson>? = null
        var lessonLocation: String? = null
        var lessonStatus: String? = null
        var sessionTime: String? = null
        var suspendData: String? = null
        var totalTime: Int? = null
        var interactions_set = false
        var objectives_set = false
        var lessonLocation_set = false
        var lessonStatus_set = false
        var sessionTime_set = false
        var suspendData_set = false
        var totalTime_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its later value, and a key that is present with a
            // null value still sets its flag, so null replaces whatever default ScormExtraJson
            // has.
            when (reader.selectName(options)) {
                0 -> {
                    interactions = interactionsAdapter.fromJson(reader)
                    interactions_set = true
                }
                1 -> {
                    objectives = objectivesAdapter.fromJson(reader)
                    objectives_set = true
                }
                2 -> {
                    lessonLocation = stringAdapter.fromJson(reader)
                    lessonLocation_set = true
                }
                3 -> {
                    lessonStatus = stringAdapter.fromJson(reader)
                    lessonStatus_set = true
                }
                4 -> {
                    sessionTime = stringAdapter.fromJson(reader)
                    sessionTime_set = true
                }
                5 -> {
                    suspendData = stringAdapter.fromJson(reader)
                    suspendData_set = true
                }
                6 -> {
                    totalTime = integerAdapter.fromJson(reader)
                    totalTime_set = true
                }
                -1 -> {
                    // The unmatched name is still pending after selectName returns -1, so it is
                    // consumed before its value is skipped; for example, {"score": {"raw": 5},
                    // "total_time": 90} skips the nested score object and sets only totalTime, to
                    // 90.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ScormExtraJson()
        if (interactions_set) result.interactions = interactions
        if (objectives_set) result.objectives = objectives
        if (lessonLocation_set) result.lessonLocation = lessonLocation
        if (lessonStatus_set) result.lessonStatus = lessonStatus
        if (sessionTime_set) result.sessionTime = sessionTime
        if (suspendData_set) result.suspendData = suspendData
        if (totalTime_set) result.totalTime = totalTime
        return result
    }

    /**
     * toJson reads the backing properties directly, not the Assignment view, so suspend_data comes
     * from suspendData and not through title.
     */
    override fun toJson(writer: JsonWriter, value: ScormExtraJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("interactions")
        interactionsAdapter.toJson(writer, value.interactions)
        writer.name("objectives")
        objectivesAdapter.toJson(writer, value.objectives)
        writer.name("lesson_location")
        stringAdapter.toJson(writer, value.lessonLocation)
        writer.name("lesson_status")
        stringAdapter.toJson(writer, value.lessonStatus)
        writer.name("session_time")
        stringAdapter.toJson(writer, value.sessionTime)
        writer.name("suspend_data")
        stringAdapter.toJson(writer, value.suspendData)
        writer.name("total_time")
        integerAdapter.toJson(writer, value.totalTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "ScormExtraJson" + ")"
}
