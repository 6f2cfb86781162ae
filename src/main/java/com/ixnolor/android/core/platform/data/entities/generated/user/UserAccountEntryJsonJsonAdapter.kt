/*
 * Converts UserAccountEntryJson to and from JSON objects with six keys. fromJson matches each key
 * by its index in options and parses it with one of four shared type adapters into a local
 * variable. It then builds a fresh entry and copies across only what was seen, so absent keys keep
 * the class defaults. toJson writes all six keys in a fixed order through the same adapters.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class UserAccountEntryJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserAccountEntryJson>() {
    /**
     * The order here fixes the indexes that selectName returns, from branch 0 through username 5.
     * The when in fromJson depends on these indexes, so reordering or inserting a name means
     * renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "branch",
        "displayDomain",
        "domain",
        "id",
        "isActive",
        "username"
    )

    /**
     * Each adapter is shared by every property of its type; the name passed last is only the first
     * such field. nullableStringAdapter and stringAdapter come from the same String lookup and
     * differ only in declared type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "branch")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayDomain")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isActive")

    override fun fromJson(reader: JsonReader): UserAccountEntryJson {
        var branch: String? = null
        var username: String? = null
        var displayDomain: String? = null
        var domain: String? = null
        var id: Int? = null
        var active: Boolean? = null

        // Nullable properties are only assigned when present in the JSON
        var branchSet = false
        var usernameSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    branch = nullableStringAdapter.fromJson(reader)
                    branchSet = true
                }

                1 -> {
                    displayDomain = stringAdapter.fromJson(reader)

                    // A JSON null for a non-null property aborts parsing with the exception from
                    // Util.unexpectedNull, naming the property, instead of storing an empty
                    // default.
                    if (displayDomain == null) {
                        throw Util.unexpectedNull("displayDomain", "displayDomain", reader)
                    }
                }

                2 -> {
                    domain = stringAdapter.fromJson(reader)

                    if (domain == null) {
                        throw Util.unexpectedNull("domain", "domain", reader)
                    }
                }

                3 -> {
                    id = intAdapter.fromJson(reader)

                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                4 -> {
                    active = booleanAdapter.fromJson(reader)

                    if (active == null) {
                        throw Util.unexpectedNull("isActive", "isActive", reader)
                    }
                }

                5 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    usernameSet = true
                }

                -1 -> {
                    // selectName returns -1 for keys not in options. The name and its whole value,
                    // even a nested object, are skipped, so parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return UserAccountEntryJson().apply {
            if (branchSet) {
                this.branch = branch
            }
            // Non-null fields fall back to the new instance's defaults when their key was missing.
            // For example, an object without id yields id 0, and one without domain yields an
            // empty string.
            this.displayDomain = displayDomain ?: this.displayDomain
            this.domain = domain ?: this.domain
            this.id = id ?: this.id
            this.isActive = active ?: this.isActive
            if (usernameSet) {
                this.username = username
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserAccountEntryJson?) {
        // A null entry is rejected; callers that want JSON null must use a nullSafe wrapper of
        // this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // A null branch or username goes through the nullable adapter; whether the key then
        // appears depends on the writer's serializeNulls setting.
        writer.name("branch")
        nullableStringAdapter.toJson(writer, value_.branch)

        writer.name("displayDomain")
        stringAdapter.toJson(writer, value_.displayDomain)

        writer.name("domain")
        stringAdapter.toJson(writer, value_.domain)

        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("isActive")
        booleanAdapter.toJson(writer, value_.isActive)

        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(UserAccountEntryJson)"
}
