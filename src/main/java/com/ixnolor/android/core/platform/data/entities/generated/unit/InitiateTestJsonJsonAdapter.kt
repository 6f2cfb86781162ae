/*
 * Converts InitiateTestJson to and from a JSON object with the keys id, password and
 * test_evidence_id. fromJson collects values while scanning the object, then fills a new instance.
 * It copies password and test_evidence_id only if their keys appeared. id has no flag; it is
 * replaced only when a value was read. toJson writes the three keys in that order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InitiateTestJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InitiateTestJson>() {
    /**
     * Indexes 0, 1 and 2 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "password",
        "test_evidence_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "id")

    private val StringAdapter: JsonAdapter<kotlin.String> = moshi.adapter<kotlin.String>(
        kotlin.String::class.java, emptySet(), "password")

    private val IntAdapter: JsonAdapter<kotlin.Int?> = moshi.adapter<kotlin.Int?>(
        kotlin.Int::class.javaObjectType, emptySet(), "test_evidence_id")

    override fun fromJson(reader: JsonReader): InitiateTestJson {
        var password: kotlin.String? = null
        var test_evidence_id: kotlin.Int? = null
        var password_set: Boolean = false
        var test_evidence_id_set: Boolean = false
        // Stays null until an id key is read. The null check in branch 0 keeps an explicit null
        // from reaching the non-null property.
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    password = StringAdapter.fromJson(reader)
                    password_set = true
                }
                2 -> {
                    test_evidence_id = IntAdapter.fromJson(reader)
                    test_evidence_id_set = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = InitiateTestJson().apply {
            // No flag is needed here. A missing id leaves the local null, so the elvis operator
            // keeps the constructor's 0; {"id": 7} sets it to 7.
            this.id = id ?: this.id
            if (password_set) {
                this.password = password
            }
            if (test_evidence_id_set) {
                this.test_evidence_id = test_evidence_id
            }
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: InitiateTestJson?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        // id is always written, so an object read without an id key is written back with "id": 0.
        intAdapter.toJson(writer, value.id)
        writer.name("password")
        StringAdapter.toJson(writer, value.password)
        writer.name("test_evidence_id")
        IntAdapter.toJson(writer, value.test_evidence_id)
        writer.endObject()
    }

    /**
     * The label is 38 characters, exactly the builder's initial capacity.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("InitiateTestJson").append(')')
    }
}
