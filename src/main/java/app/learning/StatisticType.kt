/*
 * Statistic kinds as lowercase identifiers with unknown first, so valueOf lookups must match these
 * exact spellings, underscores included.
 */
package app.learning

enum class StatisticType {
    unknown,
    active_users,
    active_courses,
    assigned_courses,
    course_completions,
    in_progress,
    training_time,
    logins_today,
    users_with_activity_today,
    course_completions_today,
    logins_this_week,
    users_with_activity_this_week,
    course_completions_this_week
}
