package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.StatisticEntry
import app.learning.StatisticType
import app.learning.ValueUnit
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class DomainStatisticJson: StatisticEntry {
    var type: StatisticType? = null
    override var value: Double? = null
    var changePercentage: Double? = null
    var unit: ValueUnit? = null

    override val name: StatisticType? get() = type
    override val unit2: ValueUnit? get() = unit
    /**
     * amount exposes changePercentage, not value.
     */
    override val amount: Double? get() = changePercentage

    // Groups the statistic names into categories; a missing or unlisted name falls back to 4
    override val count: Int get() =
        when (type) {
            StatisticType.COURSES_COUNT,
            StatisticType.CATALOG_COURSES,
            StatisticType.PATH_COUNT,
            StatisticType.FORUM_COUNT,
            StatisticType.FORUM_TOPICS,
            StatisticType.FORUM_POST,
                -> 3

            StatisticType.COURSES_COMPLETED,
            StatisticType.USER_ACTIVITY,
            StatisticType.USER_COMPLETION,
                -> 2

            StatisticType.USER_TIME,
            StatisticType.COURSE_SESSIONS_COUNT,
            StatisticType.COURSES_AVG_SESSIONS,
                -> 1

            else -> 4
        }
}
