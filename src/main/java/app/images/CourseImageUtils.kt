package app.images

import app.course.progress.UnitData

/** Which picture the course list shows for a course. */
object CourseImageUtils {

    /** The course's own image, or null when it has none (the list then shows its placeholder). */
    fun getImageUrl(course: UnitData): String? = course.iconUrl?.takeIf { it.isNotBlank() }
}
