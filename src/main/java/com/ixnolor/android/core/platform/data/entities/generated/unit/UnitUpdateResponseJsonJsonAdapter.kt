/*
 * Parses and writes UnitUpdateResponseJson using snake_case keys, and maps each key to a property
 * through a per-type Moshi adapter. fromJson reads the keys into locals and skips unknown ones. It
 * then builds a new UnitUpdateResponseJson, assigning only the nullable fields whose keys
 * appeared. success is the one field that rejects an explicit null. toJson writes all seven keys
 * in the same alphabetical order as the options list.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.course2.CompletionStatus

class UnitUpdateResponseJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitUpdateResponseJson>() {

    /**
     * The positions here are the selectName results handled below, running from 0 for
     * "attempts_so_far" to 6 for "unit_status". Inserting a key shifts every later branch.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "attempts_so_far",
        "completion_date",
        "completion_timestamp",
        "message",
        "score",
        "success",
        "unit_status"
    )

    /**
     * The boxed type lets the adapter hand back null for a JSON null instead of failing.
     */
    val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "attempts_so_far")
    /**
     * Shared by "completion_date" and "message", which are both nullable strings.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "completion_date")
    val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "completion_timestamp")
    val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "score")
    /**
     * The element type is non-null, matching the non-null success property.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")
    val unitStatusAdapter: JsonAdapter<CompletionStatus?> = moshi.adapter(CompletionStatus::class.java, emptySet(), "unit_status")

    override fun fromJson(reader: JsonReader): UnitUpdateResponseJson {
        reader.beginObject()

        var attemptsSoFar: Int? = null
        var completionDate: String? = null
        var completionTimestamp: Long? = null
        var message: String? = null
        var score: Float? = null
        // This local is nullable, unlike the property, so a missing "success" key can be told
        // apart: the local stays null and the property keeps its default false.
        var success: Boolean? = null
        var unitStatus: CompletionStatus? = null

        // Flags keep the defaults for keys absent from the JSON, while explicit nulls are still applied
        var attemptsSoFarSet = false
        var completionDateSet = false
        var completionTimestampSet = false
        var messageSet = false
        var scoreSet = false
        var unitStatusSet = false

        while (reader.hasNext()) {
            // Unknown keys fall into -1 and are skipped together with their value. A repeated
            // known key is read again and the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    attemptsSoFar = intAdapter.fromJson(reader)
                    attemptsSoFarSet = true
                }
                1 -> {
                    completionDate = stringAdapter.fromJson(reader)
                    completionDateSet = true
                }
                2 -> {
                    completionTimestamp = longAdapter.fromJson(reader)
                    completionTimestampSet = true
                }
                3 -> {
                    message = stringAdapter.fromJson(reader)
                    messageSet = true
                }
                4 -> {
                    score = floatAdapter.fromJson(reader)
                    scoreSet = true
                }
                5 -> {
                    success = booleanAdapter.fromJson(reader)
                    if (success == null) {
                        // An explicit "success": null ends parsing with an exception that names
                        // the property and the reader's path. The other keys accept null.
                        throw Util.unexpectedNull("success", "success", reader)
                    }
                }
                6 -> {
                    unitStatus = unitStatusAdapter.fromJson(reader)
                    unitStatusSet = true
                }
            }
        }

        reader.endObject()

        val response = UnitUpdateResponseJson()

        if (attemptsSoFarSet) response.attemptsSoFar = attemptsSoFar
        if (completionDateSet) response.completionDate = completionDate
        if (completionTimestampSet) response.completionTimestamp = completionTimestamp
        if (messageSet) response.message = message
        if (scoreSet) response.score = score

        // For {"success": true, "score": 0.5} this sets success to true and score to 0.5, while
        // the other five fields stay null. Without a success key, success stays false.
        success?.let { response.success = it }

        if (unitStatusSet) response.unitStatus = unitStatus

        return response
    }

    override fun toJson(writer: JsonWriter, value_: UnitUpdateResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attempts_so_far")
        intAdapter.toJson(writer, value_.attemptsSoFar)
        writer.name("completion_date")
        stringAdapter.toJson(writer, value_.completionDate)
        writer.name("completion_timestamp")
        longAdapter.toJson(writer, value_.completionTimestamp)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("score")
        floatAdapter.toJson(writer, value_.score)
        writer.name("success")
        // success is a non-null Boolean, so this key is always written with true or false.
        booleanAdapter.toJson(writer, value_.success)
        writer.name("unit_status")
        unitStatusAdapter.toJson(writer, value_.unitStatus)
        writer.endObject()
    }

    override fun toString(): String{
        return "GeneratedJsonAdapter(UnitUpdateResponseJson)"
    }
}
