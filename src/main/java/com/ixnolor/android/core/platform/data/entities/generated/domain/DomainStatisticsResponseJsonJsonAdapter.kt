/*
 * Reads and writes DomainStatisticsResponseJson with Moshi. fromJson walks one object, decodes
 * only the statistics key through a list adapter, skips every other key and then builds the
 * response. toJson writes the same key back.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DomainStatisticsResponseJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DomainStatisticsResponseJson>() {
    private val options: Options = Options.of("statistics")
    /**
     * Decodes each list element with whatever adapter Moshi has for DomainStatisticJson. The last
     * argument only names the field in error messages.
     */
    private val nullableListOfDomainStatisticJsonAdapter: JsonAdapter<List<DomainStatisticJson>?> = moshi.adapter(Types.newParameterizedType(List::
            class.java, DomainStatisticJson::class.java), emptySet(),
        "_statistics")

    override fun fromJson(reader: JsonReader): DomainStatisticsResponseJson {
        reader.beginObject()
        var _statistics: List<DomainStatisticJson>? = null
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for an unknown name, so the
            // branch numbers must follow the order given to Options.of.
            when (reader.selectName(options)) {
                0 -> _statistics = nullableListOfDomainStatisticJsonAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val response_ = DomainStatisticsResponseJson()
        response_._statistics = _statistics
        return response_
    }

    override fun toJson(writer: JsonWriter, response_: DomainStatisticsResponseJson?) {
        response_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("statistics")
        nullableListOfDomainStatisticJsonAdapter.toJson(writer, response_._statistics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DomainStatisticsResponseJson)"
}
