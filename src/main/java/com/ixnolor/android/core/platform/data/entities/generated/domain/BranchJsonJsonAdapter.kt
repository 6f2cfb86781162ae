/*
 * Reads and writes BranchJson objects with Moshi by key lookup. fromJson walks the object once,
 * stores each recognised value in a local and sets its bit in mapProperties. It then builds a
 * default BranchJson and copies over only the values whose bit is set, so absent keys keep the
 * class defaults. toJson writes all five keys in a fixed order. The three field adapters are
 * resolved from the Moshi instance once, at construction.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

internal class BranchJsonJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<BranchJson>() {
    /**
     * selectName returns the index of a key in this list, so the case numbers in fromJson must
     * follow this exact order.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id", "language", "name", "status", "url")

    /**
     * This is the primitive Int adapter, so a JSON null for id cannot become a value, which is why
     * fromJson throws on it.
     */
    private val idAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * One nullable String adapter serves language, name and url.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "language")
    private val statusAdapter: com.squareup.moshi.JsonAdapter<app.learning.ActivityStatus?> = moshi.adapter(app.learning.ActivityStatus::class.java, emptySet(), "status")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): BranchJson {
        // Bits 0b000010 to 0b010000 mark language, name, status and url as seen. id needs no bit
        // because its local stays null until a value is read.
        var mapProperties: kotlin.Int = 0b0

        var id: kotlin.Int? = null
        var language: kotlin.String? = null
        var name: kotlin.String? = null
        var status: app.learning.ActivityStatus? = null
        var url: kotlin.String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null id fails with an exception naming the key and the reader
                    // path, rather than falling back to 0.
                    id = idAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    language = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b000010
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b000100
                }
                3 -> {
                    status = statusAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b001000
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b010000
                }
            }
        }
        reader.endObject()

        // Example: {"id":5,"name":null} sets only bit 0b000100, so id becomes 5, name is set to
        // null, and language, status and url keep their defaults.
        return BranchJson().apply {
            // A missing id key leaves the default 0.
            this.id = id ?: this.id
            if (mapProperties and 0b000010 > 0) {
                this.language = language
            }
            if (mapProperties and 0b000100 > 0) {
                this.name = name
            }
            if (mapProperties and 0b001000 > 0) {
                this.status = status
            }
            if (mapProperties and 0b010000 > 0) {
                this.url = url
            }
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: BranchJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is written on each call, including those whose property is null; the field
        // adapters decide how a null is emitted.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("language")
        stringAdapter.toJson(writer, value.language)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("status")
        statusAdapter.toJson(writer, value.status)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BranchJson)"
    }}
