/*
 * Resets and scrolls the course list to the top only when the sort differs from the last one seen,
 * then records the current sort.
 */
package courses.adapter

import app.player.ui.scrollToItem

class ResetRecyclerScroll(private val fragment: CourseListFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.lastSort != fragment.viewModel.state.refreshParams.sort) {
            fragment.resetScroll()
            try {
                fragment.binding.recyclerViewCourses.scrollToItem(0)
            } catch (e: Throwable) {
            }
        }
        fragment.lastSort = fragment.viewModel.state.refreshParams.sort
    }
}
