/*
 * Converts the JSON object of event arguments to and from a UserEventArgumentsJson, one field at a
 * time. fromJson matches each key against the fixed options table and reads its value with one of
 * three shared adapters, for booleans, strings or integers. It also sets a flag recording that the
 * key was seen, and only after the object closes does it build the result and copy over the seen
 * values. toJson goes the other way and names all nineteen keys in the table's order. The options
 * table, the when branch numbers and the flags must stay in step, because selectName returns a
 * position in that table.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserEventArgumentsJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserEventArgumentsJson>() {

    override fun toString(): String = "GeneratedJsonAdapter(UserEventArgumentsJson)"

    /**
     * selectName returns a key's position in this table, and the when branch below must use that
     * same number. For example "score" is at index 15, so reordering or inserting a key means
     * renumbering the branches.
     */
    private val options = JsonReader.Options.of(
        "apply_to_all",
        "automation_name",
        "badge_name",
        "branch_id",
        "branch_name",
        "bundle",
        "bundle_name",
        "course_id",
        "course_name",
        "domain_name",
        "group_id",
        "group_name",
        "mobile_app",
        "notification_name",
        "report_name",
        "score",
        "subscription",
        "unit_name",
        "user_level"
    )

    /**
     * Uses the boxed java.lang.Boolean so the standard adapter lets a JSON null through as null.
     * This one instance reads and writes all four boolean keys, not just apply_to_all, whose name
     * is passed only as the field label for the lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "apply_to_all"
    )

    /**
     * Shared by the ten string keys; a JSON null reads as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "automation_name"
    )

    /**
     * Boxed Int shared by the five integer keys. A JSON number that is fractional or outside Int
     * range makes the read throw rather than being rounded or clipped.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "branch_id"
    )

    /**
     * The reader must be positioned at a JSON object, because beginObject throws on a JSON null or
     * any other token. This method itself never returns null.
     */
    override fun fromJson(reader: JsonReader): UserEventArgumentsJson? {
        reader.beginObject()

        // Values stay in locals until the whole object is read, so a failure partway through
        // leaves no half-filled UserEventArgumentsJson behind.
        var applyToAll: Boolean? = null
        var automationName: String? = null
        var badgeName: String? = null
        var branchId: Int? = null
        var branchName: String? = null
        var bundle: Boolean? = null
        var bundleName: String? = null
        var courseId: Int? = null
        var courseName: String? = null
        var domainName: String? = null
        var groupId: Int? = null
        var groupName: String? = null
        var mobileApp: Boolean? = null
        var notificationName: String? = null
        var reportName: String? = null
        var score: Int? = null
        var subscription: Boolean? = null
        var unitName: String? = null
        var userLevel: Int? = null

        // One flag per key tells a missing key apart from a key sent as JSON null. Both leave the
        // local null, but only the second sets its flag and so overwrites the result's default.
        var applyToAllSet = 0
        var automationNameSet = 0
        var badgeNameSet = 0
        var branchIdSet = 0
        var branchNameSet = 0
        var bundleSet = 0
        var bundleNameSet = 0
        var courseIdSet = 0
        var courseNameSet = 0
        var domainNameSet = 0
        var groupIdSet = 0
        var groupNameSet = 0
        var mobileAppSet = 0
        var notificationNameSet = 0
        var reportNameSet = 0
        var scoreSet = 0
        var subscriptionSet = 0
        var unitNameSet = 0
        var userLevelSet = 0

        // A repeated key is read again and the last value wins. For example, {"score": 7, "foo":
        // 1, "score": null} skips foo and ends with score null and scoreSet 1.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so the unknown name is
                    // skipped first and then its value, whatever its shape.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    applyToAll = booleanAdapter.fromJson(reader)
                    applyToAllSet = 1
                }

                1 -> {
                    automationName = stringAdapter.fromJson(reader)
                    automationNameSet = 1
                }

                2 -> {
                    badgeName = stringAdapter.fromJson(reader)
                    badgeNameSet = 1
                }

                3 -> {
                    branchId = integerAdapter.fromJson(reader)
                    branchIdSet = 1
                }

                4 -> {
                    branchName = stringAdapter.fromJson(reader)
                    branchNameSet = 1
                }

                5 -> {
                    bundle = booleanAdapter.fromJson(reader)
                    bundleSet = 1
                }

                6 -> {
                    bundleName = stringAdapter.fromJson(reader)
                    bundleNameSet = 1
                }

                7 -> {
                    courseId = integerAdapter.fromJson(reader)
                    courseIdSet = 1
                }

                8 -> {
                    courseName = stringAdapter.fromJson(reader)
                    courseNameSet = 1
                }

                9 -> {
                    domainName = stringAdapter.fromJson(reader)
                    domainNameSet = 1
                }

                10 -> {
                    groupId = integerAdapter.fromJson(reader)
                    groupIdSet = 1
                }

                11 -> {
                    groupName = stringAdapter.fromJson(reader)
                    groupNameSet = 1
                }

                12 -> {
                    mobileApp = booleanAdapter.fromJson(reader)
                    mobileAppSet = 1
                }

                13 -> {
                    notificationName = stringAdapter.fromJson(reader)
                    notificationNameSet = 1
                }

                14 -> {
                    reportName = stringAdapter.fromJson(reader)
                    reportNameSet = 1
                }

                15 -> {
                    score = integerAdapter.fromJson(reader)
                    scoreSet = 1
                }

                16 -> {
                    subscription = booleanAdapter.fromJson(reader)
                    subscriptionSet = 1
                }

                17 -> {
                    unitName = stringAdapter.fromJson(reader)
                    unitNameSet = 1
                }

                18 -> {
                    userLevel = integerAdapter.fromJson(reader)
                    userLevelSet = 1
                }
            }
        }
        reader.endObject()
        // The object is built with its no-argument constructor, and each property below is
        // assigned only when its flag is set. Keys absent from the JSON therefore keep whatever
        // that constructor gave them.
        val result = UserEventArgumentsJson()

        if (applyToAllSet != 0) result.apply_to_all = applyToAll
        if (automationNameSet != 0) result.automation_name = automationName
        if (badgeNameSet != 0) result.badge_name = badgeName
        if (branchIdSet != 0) result.branch_id = branchId
        if (branchNameSet != 0) result.branch_name = branchName
        if (bundleSet != 0) result.bundle = bundle
        if (bundleNameSet != 0) result.bundle_name = bundleName
        if (courseIdSet != 0) result.course_id = courseId
        if (courseNameSet != 0) result.course_name = courseName
        if (domainNameSet != 0) result.domain_name = domainName
        if (groupIdSet != 0) result.group_id = groupId
        if (groupNameSet != 0) result.group_name = groupName
        if (mobileAppSet != 0) result.mobile_app = mobileApp
        if (notificationNameSet != 0) result.notification_name = notificationName
        if (reportNameSet != 0) result.report_name = reportName
        if (scoreSet != 0) result.score = score
        if (subscriptionSet != 0) result.subscription = subscription
        if (unitNameSet != 0) result.unit_name = unitName
        if (userLevelSet != 0) result.user_level = userLevel

        return result
    }

    /**
     * Names every key even when its value is null. Whether those nulls appear as JSON null or are
     * left out depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserEventArgumentsJson?) {
        // Callers that may hold a null event-arguments object wrap this adapter with nullSafe().
        // Null fields inside the object are still handled by the per-type adapters.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("apply_to_all")
        booleanAdapter.toJson(writer, value.apply_to_all)
        writer.name("automation_name")
        stringAdapter.toJson(writer, value.automation_name)
        writer.name("badge_name")
        stringAdapter.toJson(writer, value.badge_name)
        writer.name("branch_id")
        integerAdapter.toJson(writer, value.branch_id)
        writer.name("branch_name")
        stringAdapter.toJson(writer, value.branch_name)
        writer.name("bundle")
        booleanAdapter.toJson(writer, value.bundle)
        writer.name("bundle_name")
        stringAdapter.toJson(writer, value.bundle_name)
        writer.name("course_id")
        integerAdapter.toJson(writer, value.course_id)
        writer.name("course_name")
        stringAdapter.toJson(writer, value.course_name)
        writer.name("domain_name")
        stringAdapter.toJson(writer, value.domain_name)
        writer.name("group_id")
        integerAdapter.toJson(writer, value.group_id)
        writer.name("group_name")
        stringAdapter.toJson(writer, value.group_name)
        writer.name("mobile_app")
        booleanAdapter.toJson(writer, value.mobile_app)
        writer.name("notification_name")
        stringAdapter.toJson(writer, value.notification_name)
        writer.name("report_name")
        stringAdapter.toJson(writer, value.report_name)
        writer.name("score")
        integerAdapter.toJson(writer, value.score)
        writer.name("subscription")
        booleanAdapter.toJson(writer, value.subscription)
        writer.name("unit_name")
        stringAdapter.toJson(writer, value.unit_name)
        writer.name("user_level")
        integerAdapter.toJson(writer, value.user_level)
        writer.endObject()
    }
}
