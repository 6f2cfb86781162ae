/*
 * Reads and writes UnitDelayAvailabilityJson using the keys available and available_on, the second
 * mapped to the availableOn property. fromJson tracks whether each key appeared and copies only
 * those onto a new instance. toJson writes both keys every time.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Transform models into json and vice versa.
 * This is how we communicate with Moshi.
 */
class UnitDelayAvailabilityJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitDelayAvailabilityJson>() {
    /**
     * Index 0 is available and index 1 is available_on, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "available",
            "available_on")

    /**
     * The boxed Boolean and Long adapters accept JSON null, so either key may be null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

    private val longAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "available_on")

    override fun fromJson(reader: JsonReader): UnitDelayAvailabilityJson {
        var available: Boolean? = null
        var availableSet = false
        // newAvailableOn holds the available_on value until it is copied to availableOn.
        var newAvailableOn: Long? = null
        var availableOnSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    available = this.booleanAdapter.fromJson(reader)
                    availableSet = true
                }
                1 -> {
                    newAvailableOn = this.longAdapter.fromJson(reader)
                    availableOnSet = true
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key and an explicit null both end as null, because the constructor defaults
        // are null too. The return exits fromJson.
        return UnitDelayAvailabilityJson().let {
            if (availableSet) it.available = available
            if (availableOnSet) it.availableOn = newAvailableOn
            return it
        }
    }

    override fun toJson(writer: JsonWriter, value: UnitDelayAvailabilityJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("available")
        this.booleanAdapter.toJson(writer, value.available)
        writer.name("available_on")
        this.longAdapter.toJson(writer, value.availableOn)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UnitDelayAvailabilityJson)"
    }
}
