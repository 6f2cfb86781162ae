/*
 * Converts GamificationBadgeJson to and from JSON with Moshi, pairing six snake_case keys with its
 * string properties. fromJson reads each known key into a local with a set flag and skips the
 * rest. It then copies onto a new badge only the fields whose key appeared. toJson writes all six
 * keys back in the same order as options.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [GeneratedJsonAdapter] for [GamificationBadgeJson].
 */
class GamificationBadgeJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GamificationBadgeJson>() {
    /**
     * The builder capacity is only a size hint; the output text is fixed.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GamificationBadgeJson").append(')')
    }

    /**
     * The positions here are the numbers matched in fromJson's when, from badge_criteria at 0 to
     * issued_on_timestamp at 5, so any change in order must renumber the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "badge_criteria",
            "badge_image",
            "badge_name",
            "badge_type",
            "issued_on",
            "issued_on_timestamp",
        )

    /**
     * All six fields are strings, so this single adapter reads and writes every one of them. The
     * badge_criteria name only tags Moshi error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "badge_criteria",
    )

    override fun fromJson(reader: JsonReader): GamificationBadgeJson {
        var badgeCriteria: String? = null
        var badgeCriteriaSet = false
        var badgeImage: String? = null
        var badgeImageSet = false
        var badgeName: String? = null
        var badgeNameSet = false
        var badgeType: String? = null
        var badgeTypeSet = false
        var issuedOn: String? = null
        var issuedOnSet = false
        var issuedOnTimestamp: String? = null
        var issuedOnTimestampSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives a position in options, or -1 for any other key; with no else
            // branch, those are the only values handled.
            when (reader.selectName(options)) {
                0 -> {
                    // A key sent twice keeps its later value, because each read overwrites the
                    // local.
                    badgeCriteria = stringAdapter.fromJson(reader)
                    badgeCriteriaSet = true
                }
                1 -> {
                    badgeImage = stringAdapter.fromJson(reader)
                    badgeImageSet = true
                }
                2 -> {
                    badgeName = stringAdapter.fromJson(reader)
                    badgeNameSet = true
                }
                3 -> {
                    badgeType = stringAdapter.fromJson(reader)
                    badgeTypeSet = true
                }
                4 -> {
                    issuedOn = stringAdapter.fromJson(reader)
                    issuedOnSet = true
                }
                5 -> {
                    issuedOnTimestamp = stringAdapter.fromJson(reader)
                    issuedOnTimestampSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"badge_name": "Gold", "level": 3} only badgeName is set: level is skipped and the
        // other five fields stay null.
        return GamificationBadgeJson().apply {
            if (badgeCriteriaSet) {
                this.badgeCriteria = badgeCriteria
            }
            if (badgeImageSet) {
                this.badgeImage = badgeImage
            }
            if (badgeNameSet) {
                this.badgeName = badgeName
            }
            if (badgeTypeSet) {
                this.badgeType = badgeType
            }
            if (issuedOnSet) {
                this.issuedOn = issuedOn
            }
            if (issuedOnTimestampSet) {
                this.issuedOnTimestamp = issuedOnTimestamp
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: GamificationBadgeJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even for null properties; the writer's serializeNulls setting decides
        // whether they appear as null.
        writer.beginObject()
        writer.name("badge_criteria")
        stringAdapter.toJson(writer, value_.badgeCriteria)
        writer.name("badge_image")
        stringAdapter.toJson(writer, value_.badgeImage)
        writer.name("badge_name")
        stringAdapter.toJson(writer, value_.badgeName)
        writer.name("badge_type")
        stringAdapter.toJson(writer, value_.badgeType)
        writer.name("issued_on")
        stringAdapter.toJson(writer, value_.issuedOn)
        writer.name("issued_on_timestamp")
        stringAdapter.toJson(writer, value_.issuedOnTimestamp)
        writer.endObject()
    }
}
