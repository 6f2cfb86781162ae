/*
 * Converts DomainSocialLoginJson to and from JSON with Moshi. fromJson reads the facebook, google
 * and linkedin keys into locals, sets one mask bit per key seen, and assigns only the flagged
 * values to a new object. toJson writes all three keys in that order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

internal class DomainSocialLoginJsonJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DomainSocialLoginJson>() {
    /**
     * Indices 0, 1 and 2 from selectName select facebook, google and linkedin.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("facebook", "google", "linkedin")

    /**
     * One boxed Boolean adapter serves all three keys, so each key may be null in the JSON.
     */
    private val booleanAdapter: com.squareup.moshi.JsonAdapter<kotlin.Boolean?> = moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "facebook")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DomainSocialLoginJson {
        // Bit 0b001 is facebook, 0b010 is google and 0b100 is linkedin.
        var mapProperties: kotlin.Int = 0b0

        var facebook: kotlin.Boolean? = null
        var google: kotlin.Boolean? = null
        var linkedin: kotlin.Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are consumed so the reader stays positioned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    facebook = booleanAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b001
                }
                1 -> {
                    google = booleanAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b010
                }
                2 -> {
                    linkedin = booleanAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b100
                }
            }
        }
        reader.endObject()

        // Example: {"google":false,"linkedin":null} gives mask 0b110, so google becomes false,
        // linkedin is set to null and facebook keeps its null default.
        return DomainSocialLoginJson().apply {
            if (mapProperties and 0b001 > 0) {
                this.facebook = facebook
            }
            if (mapProperties and 0b010 > 0) {
                this.google = google
            }
            if (mapProperties and 0b100 > 0) {
                this.linkedin = linkedin
            }
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: DomainSocialLoginJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // All three keys are written on every call, including those whose value is null.
        writer.beginObject()
        writer.name("facebook")
        booleanAdapter.toJson(writer, value.facebook)

        writer.name("google")
        booleanAdapter.toJson(writer, value.google)

        writer.name("linkedin")
        booleanAdapter.toJson(writer, value.linkedin)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DomainSocialLoginJson)"
    }}
