/*
 * Applies a loaded UnitData and unit list to the unit screen. It stores the UnitData on the pager
 * adapter, then either attaches that adapter to the pager or, when one is already attached,
 * refreshes every container fragment except the current one. A non-empty unit list updates the
 * bottom bar and posts a review sheet action for the current container. A set lastCompleted flag
 * schedules a refresh after 400 ms.
 */
package unit

import android.os.Handler
import android.os.Looper
import app.course.progress.UnitData
import app.course2.CourseUnit
import util.postOnMainThread

class OnCourseLoaded(
    private val fragment: UnitFragment
) : (Pair<UnitData, List<CourseUnit>>) -> Unit {
    override fun invoke(x: Pair<UnitData, List<CourseUnit>>) {
        val (course, current) = x
        fragment.adapter.course = course

        if (fragment.binding.viewPager.adapter == null) {
            try {
                fragment.binding.viewPager.adapter = fragment.adapter
            } catch (t: Throwable) {
                // retry once after adjusting the adapter, otherwise close the screen
                fragment.adapter.notifyDataSetChanged()
                try {
                    fragment.binding.viewPager.adapter = fragment.adapter
                } catch (t: Throwable) {
                    fragment.onBackPressed()
                    // Returning here skips the bottom bar, review sheet and refresh steps for a
                    // screen that is closing.
                    return
                }
            }
        } else {
            // the pager is already attached: bring the other container fragments into their restored state
            val currentFragment = fragment.currentFragment
            if (currentFragment != null) {
                for (it in fragment.childFragmentManager.fragments) {
                    if (it is UnitContainerFragment && it != currentFragment) {
                        // Container tags are read as "f" plus a page index, so "f3" gives 3. toInt
                        // throws if the remainder is not numeric.
                        val containerIndex = it.tag?.removePrefix("f").orEmpty()
                        if (!containerIndex.isBlank()) {
                            fragment.adapter.itemAt(containerIndex.toInt())?.let { container ->
                                it.viewModel.state.unit = container
                            }
                        }
                        // These visibility calls run even when no unit was found for the tag.
                        it.setPlaceholderVisible(false)
                        it.setProgressVisible(false)
                        it.setContentVisible(true)
                        it.events.onNext(UnitContainerViewModel.RefreshParams(true, false))
                    }
                }
            }
        }

        if (current.isNotEmpty()) {
            fragment.bottomBar?.currentUnit = fragment.currentUnit
            fragment.currentFragment?.let {
                postOnMainThread(ReviewSheetAction(it))
            }
        }
        if (fragment.lastCompleted) {
            val refreshRunnable: () -> Unit = RefreshAction(fragment)
            Handler(Looper.getMainLooper()).postDelayed(refreshRunnable, 400)
            // Cleared after posting, so one completion schedules only one refresh.
            fragment.lastCompleted = false
        }
    }
}
