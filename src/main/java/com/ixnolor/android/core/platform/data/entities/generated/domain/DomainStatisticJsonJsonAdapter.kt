/*
 * Converts DomainStatisticJson to and from JSON with Moshi. The JSON key name carries the
 * StatisticType stored in the type property, and the JSON key type carries the ValueUnit stored in
 * unit. fromJson flags each recognised key in a four-bit mask and copies only the flagged values
 * into a new object. toJson writes the four keys back under the same names.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

internal class DomainStatisticJsonJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DomainStatisticJson>() {
    /**
     * Positions here are the selectName indices: 0 is change_percentage, 1 is name, 2 is type and
     * 3 is value.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("change_percentage", "name", "type", "value")

    /**
     * This boxed Double adapter is shared by change_percentage and value, and a JSON null gives
     * null.
     */
    private val doubleAdapter: com.squareup.moshi.JsonAdapter<kotlin.Double?> = moshi.adapter(kotlin.Double::class.javaObjectType, emptySet(), "change_percentage")
    /**
     * nameAdapter decodes StatisticType from the name key, while typeAdapter decodes ValueUnit
     * from the type key.
     */
    private val nameAdapter: com.squareup.moshi.JsonAdapter<app.learning.StatisticType?> = moshi.adapter(app.learning.StatisticType::class.java, emptySet(), "name")
    private val typeAdapter: com.squareup.moshi.JsonAdapter<app.learning.ValueUnit?> = moshi.adapter(app.learning.ValueUnit::class.java, emptySet(), "type")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DomainStatisticJson {
        // Bit 0b0001 is change_percentage, 0b0010 is name, 0b0100 is type and 0b1000 is value,
        // following options order.
        var mapProperties: kotlin.Int = 0b0000

        var changePercentage: kotlin.Double? = null
        var value: kotlin.Double? = null
        var type: app.learning.StatisticType? = null
        var unit: app.learning.ValueUnit? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    changePercentage = doubleAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0001
                }
                1 -> {
                    // The name key fills the type property, which in turn backs the entry's name
                    // and count.
                    type = nameAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0010
                }
                2 -> {
                    unit = typeAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0100
                }
                3 -> {
                    value = doubleAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b1000
                }
            }
        }
        reader.endObject()

        // Example: {"value":3.0,"change_percentage":null} gives mask 0b1001, so value is 3.0,
        // changePercentage is set to null, and type and unit keep their null defaults.
        return DomainStatisticJson().apply {
            if (mapProperties and 0b0001 > 0) {
                this.changePercentage = changePercentage
            }
            if (mapProperties and 0b0010 > 0) {
                this.type = type
            }
            if (mapProperties and 0b0100 > 0) {
                this.unit = unit
            }
            if (mapProperties and 0b1000 > 0) {
                this.value = value
            }
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: DomainStatisticJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("change_percentage")
        doubleAdapter.toJson(writer, value.changePercentage)

        writer.name("name")
        // type is written under name and unit under type, mirroring fromJson so a round trip keeps
        // each value in place.
        nameAdapter.toJson(writer, value.type)

        writer.name("type")
        typeAdapter.toJson(writer, value.unit)

        writer.name("value")
        doubleAdapter.toJson(writer, value.value)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DomainStatisticJson)"
    }}
