/*
 * Converts UserAccountJson to and from JSON objects with nine keys. fromJson walks the object
 * once, matching each key by its index in options and parsing it with one of four shared adapters
 * into locals. It then creates a new account and copies fields across: nullable ones only when
 * their key was seen, and non-null ones only when a value was read. toJson writes all nine keys,
 * credentials included, in the order of options.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class UserAccountJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserAccountJson>() {
    /**
     * Names are in alphabetical order, and their positions 0 to 8 are the cases of the when in
     * fromJson: password is 5, phpSessionCookieValue 6, token 7 and username 8. Any edit here must
     * renumber those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "branch",
        "displayDomain",
        "domain",
        "id",
        "isActive",
        "password",
        "phpSessionCookieValue",
        "token",
        "username"
    )

    /**
     * One adapter per value type, shared by all properties of that type. The two String adapters
     * come from the same lookup, and the non-null cases check for null themselves.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "branch")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayDomain")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isActive")

    override fun fromJson(reader: JsonReader): UserAccountJson {
        var branch: String? = null
        var username: String? = null
        var displayDomain: String? = null
        var domain: String? = null
        var id: Int? = null
        var active: Boolean? = null
        var password: String? = null
        var phpSessionCookieValue: String? = null
        var token: String? = null

        // Nullable properties are only assigned when present in the JSON
        var branchSet = false
        var usernameSet = false
        // With these flags, an explicit JSON null is still assigned, while a missing key leaves
        // the field untouched.
        var passwordSet = false
        var phpSessionCookieValueSet = false
        var tokenSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    branch = nullableStringAdapter.fromJson(reader)
                    branchSet = true
                }

                1 -> {
                    displayDomain = stringAdapter.fromJson(reader)

                    // A null for displayDomain, domain, id or isActive throws through
                    // Util.unexpectedNull, naming the property, instead of falling back to a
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
                    password = nullableStringAdapter.fromJson(reader)
                    passwordSet = true
                }

                6 -> {
                    phpSessionCookieValue = nullableStringAdapter.fromJson(reader)
                    phpSessionCookieValueSet = true
                }

                7 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    tokenSet = true
                }

                8 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    usernameSet = true
                }

                -1 -> {
                    // For unknown keys, skipName then skipValue drop the key and its full value,
                    // so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return UserAccountJson().apply {
            if (branchSet) {
                this.branch = branch
            }
            // Elvis keeps the default when the key was absent. For example, {"domain":"a"} gives
            // displayDomain "", id 0, isActive false and null for every nullable field.
            this.displayDomain = displayDomain ?: this.displayDomain
            this.domain = domain ?: this.domain
            this.id = id ?: this.id
            this.isActive = active ?: this.isActive
            if (passwordSet) {
                this.password = password
            }
            if (phpSessionCookieValueSet) {
                this.phpSessionCookieValue = phpSessionCookieValue
            }
            if (tokenSet) {
                this.token = token
            }
            if (usernameSet) {
                this.username = username
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserAccountJson?) {
        // Writing a null account throws; wrap this adapter with nullSafe to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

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

        // password, phpSessionCookieValue and token are written like any other field, so the
        // output carries them exactly as the object holds them.
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)

        writer.name("phpSessionCookieValue")
        nullableStringAdapter.toJson(writer, value_.phpSessionCookieValue)

        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)

        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(UserAccountJson)"
}
