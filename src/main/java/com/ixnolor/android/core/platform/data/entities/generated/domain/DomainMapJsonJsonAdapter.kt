/*
 * Converts DomainMapJson to and from JSON with Moshi. fromJson reads the error and domain keys
 * into locals, flags each one it sees in mapProperties, and copies only the flagged values into a
 * new DomainMapJson. toJson always writes both keys, error first.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

internal class DomainMapJsonJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DomainMapJson>() {
    /**
     * Index 0 is error and index 1 is domain, matching the when cases below.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("error", "domain")

    private val errorAdapter: com.squareup.moshi.JsonAdapter<com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson?> = moshi.adapter(com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson::class.java, emptySet(), "_error")
    private val domainAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "domain")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DomainMapJson {
        // Bit 0b10 flags error and bit 0b100 flags domain; the lowest bit is not used.
        var mapProperties: kotlin.Int = 0b0

        var domain: kotlin.String? = null
        var error: com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is skipped along with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The nested error object is decoded by the adapter the Moshi instance
                    // supplies for ApiErrorJson.
                    error = errorAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b000010
                }
                1 -> {
                    domain = domainAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b000100
                }
            }
        }
        reader.endObject()

        // Example: {"domain":"x"} sets only 0b100, so domain is "x" and error stays null.
        return DomainMapJson().apply {
            if (mapProperties and 0b000010 > 0) {
                this.error = error
            }
            if (mapProperties and 0b000100 > 0) {
                this.domain = domain
            }
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: DomainMapJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("error")
        errorAdapter.toJson(writer, value.error)

        writer.name("domain")
        domainAdapter.toJson(writer, value.domain)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DomainMapJson)"
    }}
