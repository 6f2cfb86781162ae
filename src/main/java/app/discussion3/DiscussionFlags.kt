/*
 * Reads two booleans from a course's settings, each false when the course, its settings or the
 * value is null.
 */
package app.discussion3

import content.Course

internal class DiscussionFlags(course: Course? = null) {
    init {
        // Evaluated without keeping the result.
        course?.settings?.isVisible
    }

    val isApproved: Boolean = course?.settings?.isOpen ?: false

    val isHidden: Boolean = course?.settings?.isEnrolled ?: false
}
