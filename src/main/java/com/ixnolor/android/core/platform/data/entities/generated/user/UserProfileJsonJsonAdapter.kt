/*
 * Converts UserProfileJson to and from JSON objects with sixteen keys. fromJson reads the object
 * in one pass, dispatching on each key's index in options to seven shared adapters. Three of these
 * delegate to the adapters Moshi supplies for the nested progress, gamification and permissions
 * types. Values land in locals, with a seen-flag for each nullable field. It then builds a new
 * profile, copying each value only if its key appeared, and toJson writes all sixteen keys back in
 * options order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import com.ixnolor.android.core.platform.data.entities.generated.course.CourseProgressJson
import com.ixnolor.android.core.platform.data.entities.generated.course.gamification.GamificationJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class UserProfileJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserProfileJson>() {
    /**
     * Nested objects take indexes 0 to 2, and the rest follow alphabetically from avatar 3 to
     * terms_accepted 15. The when in fromJson uses these positions, so id is case 8 and must move
     * with any change here. Keys are the JSON names, not the underscore property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "courseProgress",
        "gamification",
        "permissions",
        "avatar",
        "certifications_count",
        "date_format",
        "description",
        "email",
        "id",
        "login_key",
        "name",
        "name_formatted",
        "surname",
        "system_time",
        "terms",
        "terms_accepted"
    )

    private val courseProgressAdapter: JsonAdapter<CourseProgressJson?> =
        moshi.adapter(CourseProgressJson::class.java, emptySet(), "_courseProgress")

    private val gamificationAdapter: JsonAdapter<GamificationJson?> =
        moshi.adapter(GamificationJson::class.java, emptySet(), "_gamification")

    private val permissionsAdapter: JsonAdapter<UserProfilePermissionsJson?> =
        moshi.adapter(UserProfilePermissionsJson::class.java, emptySet(), "_permissions")

    /**
     * Typed String? and shared by all eight string fields, every one of them nullable.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatar")

    /**
     * javaObjectType selects the boxed Integer adapter, so a JSON null reads as null for
     * certifications_count and system_time.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "certifications_count")

    /**
     * Primitive Int adapter used for id only; id is the one property whose null is rejected below.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Boxed Boolean adapter shared by terms and terms_accepted, accepting JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "terms")

    override fun fromJson(reader: JsonReader): UserProfileJson {
        var courseProgress: CourseProgressJson? = null
        var gamification: GamificationJson? = null
        var permissions: UserProfilePermissionsJson? = null
        var avatar: String? = null
        var certificationsCount: Int? = null
        var dateFormat: String? = null
        var description: String? = null
        var email: String? = null
        var id: Int? = null
        var loginKey: String? = null
        var name: String? = null
        var nameFormatted: String? = null
        var surname: String? = null
        var systemTime: Int? = null
        var terms: Boolean? = null
        var termsAccepted: Boolean? = null

        // Nullable properties are only assigned when present in the JSON
        var courseProgressSet = false
        // The flags separate an absent key from one present with null. Both leave null here, but
        // only the flag records that the key was seen.
        var gamificationSet = false
        var permissionsSet = false
        var avatarSet = false
        var certificationsCountSet = false
        var dateFormatSet = false
        var descriptionSet = false
        var emailSet = false
        var loginKeySet = false
        var nameSet = false
        var nameFormattedSet = false
        var surnameSet = false
        var systemTimeSet = false
        var termsSet = false
        var termsAcceptedSet = false

        reader.beginObject()

        // Keys may come in any order, and a key repeated in the input keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Nested objects are parsed entirely by their own adapters, which consume the
                    // whole sub-object before the loop continues.
                    courseProgress = courseProgressAdapter.fromJson(reader)
                    courseProgressSet = true
                }

                1 -> {
                    gamification = gamificationAdapter.fromJson(reader)
                    gamificationSet = true
                }

                2 -> {
                    permissions = permissionsAdapter.fromJson(reader)
                    permissionsSet = true
                }

                3 -> {
                    avatar = stringAdapter.fromJson(reader)
                    avatarSet = true
                }

                4 -> {
                    certificationsCount = nullableIntAdapter.fromJson(reader)
                    certificationsCountSet = true
                }

                5 -> {
                    dateFormat = stringAdapter.fromJson(reader)
                    dateFormatSet = true
                }

                6 -> {
                    description = stringAdapter.fromJson(reader)
                    descriptionSet = true
                }

                7 -> {
                    email = stringAdapter.fromJson(reader)
                    emailSet = true
                }

                8 -> {
                    id = intAdapter.fromJson(reader)

                    // id is the only key that must not be null: a JSON null throws through
                    // Util.unexpectedNull, while a missing id leaves 0.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                9 -> {
                    loginKey = stringAdapter.fromJson(reader)
                    loginKeySet = true
                }

                10 -> {
                    name = stringAdapter.fromJson(reader)
                    nameSet = true
                }

                11 -> {
                    nameFormatted = stringAdapter.fromJson(reader)
                    nameFormattedSet = true
                }

                12 -> {
                    surname = stringAdapter.fromJson(reader)
                    surnameSet = true
                }

                13 -> {
                    systemTime = nullableIntAdapter.fromJson(reader)
                    systemTimeSet = true
                }

                14 -> {
                    terms = nullableBooleanAdapter.fromJson(reader)
                    termsSet = true
                }

                15 -> {
                    termsAccepted = nullableBooleanAdapter.fromJson(reader)
                    termsAcceptedSet = true
                }

                -1 -> {
                    // selectName returned -1, meaning the key is not one of the sixteen, so its
                    // name and value are skipped without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Each nullable field is assigned only when its key appeared. A field absent from the JSON
        // keeps the instance default of null, and an explicit null also yields null.
        return UserProfileJson().apply {
            if (courseProgressSet) {
                this._courseProgress = courseProgress
            }

            if (gamificationSet) {
                this._gamification = gamification
            }

            if (permissionsSet) {
                this._permissions = permissions
            }

            if (avatarSet) {
                this.avatar = avatar
            }

            if (certificationsCountSet) {
                this.certifications_count = certificationsCount
            }

            if (dateFormatSet) {
                this.date_format = dateFormat
            }

            if (descriptionSet) {
                this.description = description
            }

            if (emailSet) {
                this.email = email
            }

            // Elvis keeps the default 0 when id was missing; for example, {"name":"a"} yields id 0
            // and name "a".
            this.id = id ?: this.id

            if (loginKeySet) {
                this.login_key = loginKey
            }

            if (nameSet) {
                this.name = name
            }

            if (nameFormattedSet) {
                this.name_formatted = nameFormatted
            }

            if (surnameSet) {
                this.surname = surname
            }

            if (systemTimeSet) {
                this.system_time = systemTime
            }

            if (termsSet) {
                this.terms = terms
            }

            if (termsAcceptedSet) {
                this.terms_accepted = termsAccepted
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserProfileJson?) {
        // Null profiles are refused; use nullSafe() on this adapter to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Nested objects are written through their own adapters under the JSON keys, not the
        // underscore property names, and null values are passed to those adapters as held.
        writer.name("courseProgress")
        courseProgressAdapter.toJson(writer, value_._courseProgress)

        writer.name("gamification")
        gamificationAdapter.toJson(writer, value_._gamification)

        writer.name("permissions")
        permissionsAdapter.toJson(writer, value_._permissions)

        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)

        writer.name("certifications_count")
        nullableIntAdapter.toJson(writer, value_.certifications_count)

        writer.name("date_format")
        stringAdapter.toJson(writer, value_.date_format)

        writer.name("description")
        stringAdapter.toJson(writer, value_.description)

        writer.name("email")
        stringAdapter.toJson(writer, value_.email)

        // id always writes a number, which is 0 if it was never set.
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("login_key")
        stringAdapter.toJson(writer, value_.login_key)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("name_formatted")
        stringAdapter.toJson(writer, value_.name_formatted)

        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)

        writer.name("system_time")
        nullableIntAdapter.toJson(writer, value_.system_time)

        writer.name("terms")
        nullableBooleanAdapter.toJson(writer, value_.terms)

        writer.name("terms_accepted")
        nullableBooleanAdapter.toJson(writer, value_.terms_accepted)

        writer.endObject()
    }

    /**
     * Fixed description returned whenever the adapter is printed or logged.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(UserProfileJson)"
}
