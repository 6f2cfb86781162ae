/*
 * Converts GamificationJson to and from JSON with Moshi. The badges array goes through a list
 * adapter of GamificationBadgeJson, and the four counters go through one nullable Int adapter.
 * fromJson collects each known key into a local with a set flag, skips unknown keys, and then
 * applies to a new GamificationJson only the keys that appeared. toJson writes all five keys back.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course.gamification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [GeneratedJsonAdapter] for [GamificationJson].
 */
class GamificationJsonJsonAdapter(moshi: Moshi) : JsonAdapter<GamificationJson>() {
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GamificationJson").append(')')
    }

    /**
     * Positions 0 to 4 here are the branch numbers in fromJson, so badges is 0 and points is 4;
     * reordering the names means renumbering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("badges", "badges_count", "certifications_count", "level", "points")

    /**
     * This adapter is looked up once from the parameterized List type and reused for every read
     * and write.
     */
    private val badgesAdapter: JsonAdapter<List<GamificationBadgeJson>?> = moshi.adapter<List<GamificationBadgeJson>?>(
        Types.newParameterizedType(List::class.java, GamificationBadgeJson::class.java),
        emptySet(),
        "_badges",
    )

    /**
     * Uses boxed Int so any counter can be null; badges_count, certifications_count, level and
     * points all share this adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "badges_count",
    )

    override fun fromJson(reader: JsonReader): GamificationJson {
        var badges: List<GamificationBadgeJson>? = null
        var badgesSet = false
        var badgesCount: Int? = null
        var badgesCountSet = false
        var certificationsCount: Int? = null
        var certificationsCountSet = false
        var level: Int? = null
        var levelSet = false
        var points: Int? = null
        var pointsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array yields an empty list, and getItems then returns an empty list
                    // rather than null.
                    badges = badgesAdapter.fromJson(reader)
                    badgesSet = true
                }
                1 -> {
                    badgesCount = integerAdapter.fromJson(reader)
                    badgesCountSet = true
                }
                2 -> {
                    certificationsCount = integerAdapter.fromJson(reader)
                    certificationsCountSet = true
                }
                3 -> {
                    level = integerAdapter.fromJson(reader)
                    levelSet = true
                }
                4 -> {
                    points = integerAdapter.fromJson(reader)
                    pointsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"points": 5, "level": 2, "extra": {}} sets points and level, skips the
        // whole of extra, and leaves badges and both counts at null.
        return GamificationJson().apply {
            if (badgesSet) {
                this.badges = badges
            }
            if (badgesCountSet) {
                this.badgesCount = badgesCount
            }
            if (certificationsCountSet) {
                this.certificationsCount = certificationsCount
            }
            if (levelSet) {
                this.level = level
            }
            if (pointsSet) {
                this.points = points
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: GamificationJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badges")
        // Each key is written even when its value is null; the writer's serializeNulls setting
        // decides whether null entries appear.
        badgesAdapter.toJson(writer, value_.badges)
        writer.name("badges_count")
        integerAdapter.toJson(writer, value_.badgesCount)
        writer.name("certifications_count")
        integerAdapter.toJson(writer, value_.certificationsCount)
        writer.name("level")
        integerAdapter.toJson(writer, value_.level)
        writer.name("points")
        integerAdapter.toJson(writer, value_.points)
        writer.endObject()
    }
}
