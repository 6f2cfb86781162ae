/*
 * Holds one statistic parsed from JSON and exposes it as a StatisticEntry: name returns type,
 * unit2 returns unit, amount returns changePercentage, value is the entry's own property, and
 * count is derived from type.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.StatisticEntry
import app.learning.StatisticType
import app.learning.ValueUnit
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainStatisticJson: StatisticEntry {
    var type: StatisticType? = null
    override var value: Double? = null
    var changePercentage: Double? = null
    var unit: ValueUnit? = null

    /**
     * These getters read the backing vars on each access, so later changes to type, unit or
     * changePercentage show through.
     */
    override val name: StatisticType? get() = type
    override val unit2: ValueUnit? get() = unit
    override val amount: Double? get() = changePercentage

    // Groups the statistic names into categories; a missing or unlisted name falls back to 4
    override val count: Int get() =
        when (type) {
            // Example: course_completions gives 3, course_completions_today gives 2 and
            // course_completions_this_week gives 1.
            StatisticType.active_users,
            StatisticType.active_courses,
            StatisticType.assigned_courses,
            StatisticType.course_completions,
            StatisticType.in_progress,
            StatisticType.training_time,
                -> 3

            StatisticType.logins_today,
            StatisticType.users_with_activity_today,
            StatisticType.course_completions_today,
                -> 2

            StatisticType.logins_this_week,
            StatisticType.users_with_activity_this_week,
            StatisticType.course_completions_this_week,
                -> 1

            else -> 4
        }
}
