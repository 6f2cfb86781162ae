/*
 * Converts DomainSSOJson to and from JSON with Moshi, mapping keys prefixed with sso_ onto the
 * unprefixed properties. fromJson records each recognised key in a bit mask while reading. It then
 * assigns only those values to a new DomainSSOJson, so missing keys leave the defaults in place.
 * toJson writes all four keys in a fixed order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

internal class DomainSSOJsonJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DomainSSOJson>() {
    /**
     * selectName returns positions in this list, so case 0 is sso_disable_normal_login and case 3
     * is sso_integration_url.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("sso_disable_normal_login", "sso_integration_type", "sso_integration_type_label", "sso_integration_url")

    /**
     * Uses the boxed Boolean type, so a JSON null yields a null disableNormalLogin instead of
     * failing.
     */
    private val booleanAdapter: com.squareup.moshi.JsonAdapter<kotlin.Boolean?> = moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "sso_disable_normal_login")
    private val integrationTypeAdapter: com.squareup.moshi.JsonAdapter<app.learning.AuthProvider?> = moshi.adapter(app.learning.AuthProvider::class.java, emptySet(), "sso_integration_type")
    /**
     * Shared by the label and url keys.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "sso_integration_type_label")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DomainSSOJson {
        // Bits 0b00010 to 0b10000 flag the four keys in options order; the lowest bit is unused.
        var mapProperties: kotlin.Int = 0b0

        var disableNormalLogin: kotlin.Boolean? = null
        var integrationType: app.learning.AuthProvider? = null
        var integrationTypeLabel: kotlin.String? = null
        var integrationUrl: kotlin.String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    disableNormalLogin = booleanAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b00010
                }
                1 -> {
                    // The AuthProvider value is decoded by the adapter the Moshi instance supplies
                    // for that type.
                    integrationType = integrationTypeAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b00100
                }
                2 -> {
                    integrationTypeLabel = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b01000
                }
                3 -> {
                    integrationUrl = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b10000
                }
            }
        }
        reader.endObject()

        // Example: {"sso_integration_url":"u","sso_disable_normal_login":true} gives mask 0b10010,
        // so integrationUrl and disableNormalLogin are set, while integrationType and
        // integrationTypeLabel stay null.
        return DomainSSOJson().apply {
            if (mapProperties and 0b00010 > 0) {
                this.disableNormalLogin = disableNormalLogin
            }
            if (mapProperties and 0b00100 > 0) {
                this.integrationType = integrationType
            }
            if (mapProperties and 0b01000 > 0) {
                this.integrationTypeLabel = integrationTypeLabel
            }
            if (mapProperties and 0b10000 > 0) {
                this.integrationUrl = integrationUrl
            }
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: DomainSSOJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Keys are written in options order, not in property declaration order.
        writer.beginObject()
        writer.name("sso_disable_normal_login")
        booleanAdapter.toJson(writer, value.disableNormalLogin)

        writer.name("sso_integration_type")
        integrationTypeAdapter.toJson(writer, value.integrationType)

        writer.name("sso_integration_type_label")
        stringAdapter.toJson(writer, value.integrationTypeLabel)

        writer.name("sso_integration_url")
        stringAdapter.toJson(writer, value.integrationUrl)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DomainSSOJson)"
    }}
