package metrics

/**
 * Names of the statistic sources whose values are shown in a status colour.
 */
object StyleCodes {
    const val percentage_courses_completion = "percentage_courses_completion"
    const val percentage_excellence_courses = "percentage_excellence_courses"
    const val average_user_skills_completion_percentage = "average_user_skills_completion_percentage"
    const val success_metric_in_progress_courses = "success_metric_in_progress_courses"
}
