package domain

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.learning.StatisticEntry
import app.learning.StatisticType
import app.learning.ValueUnit
import com.ixnolor.android.application.R
import metrics.StatisticPeriod

/** One column of a statistics row, made from a server entry. */
class StatisticValue(entry: StatisticEntry) {

    /** What the value counts, with its change and the period the change is measured against. */
    class Source(val name: String, val percentChange: Double?, val periodType: StatisticPeriod)

    /** The change text ("+5"), its period's text and its colour. */
    class ChangeDescription(val text: String, @StringRes val periodRes: Int, @ColorRes val color: Int)

    val source = Source(
        name = entry.name?.name ?: StatisticType.unknown.name,
        percentChange = entry.amount,
        // count groups the entries: 2 = today, 1 = this week (see DomainStatisticJson).
        periodType = when (entry.count) {
            2 -> StatisticPeriod.daily
            1 -> StatisticPeriod.weekly
            else -> StatisticPeriod.none
        }
    )

    val value: Double? = entry.value

    val unit: ValueUnit? = entry.unit2

    @StringRes
    val labelRes: Int? = when (entry.name) {
        StatisticType.active_users -> R.string.statistic_active_users
        StatisticType.active_courses -> R.string.statistic_active_courses
        StatisticType.assigned_courses -> R.string.statistic_assigned_courses
        StatisticType.course_completions -> R.string.statistic_course_completions
        StatisticType.in_progress -> R.string.statistic_in_progress
        StatisticType.training_time -> R.string.statistic_training_time
        StatisticType.logins_today, StatisticType.logins_this_week -> R.string.statistic_logins
        StatisticType.users_with_activity_today, StatisticType.users_with_activity_this_week -> R.string.statistic_users_with_activity
        StatisticType.course_completions_today, StatisticType.course_completions_this_week -> R.string.statistic_course_completions
        else -> null
    }
}
