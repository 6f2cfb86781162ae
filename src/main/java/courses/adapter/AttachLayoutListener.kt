/*
 * Callback that runs ResetRecyclerScroll once the course list's item animator is idle, ignoring
 * any thrown error.
 */
package courses.adapter

import app.player.ui.runWhenItemAnimatorIdle

class AttachLayoutListener(private val fragment: CourseListFragment) : () -> Unit {
    override fun invoke() {
        try {
            fragment.binding.recyclerViewCourses.runWhenItemAnimatorIdle(ResetRecyclerScroll(fragment))
        } catch (e: Throwable) {
        }
    }
}
