/*
 * Each call creates a new TestFragment and sets its o to a BindTestRunnable carrying that
 * fragment, the course and unit ids, the Gradable unit and the shared TestStartViewModel. Every
 * fragment it builds gets the same view model instance.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.course2.Gradable
import app.test.TestStartViewModel
import app.test2.BindTestRunnable
import app.test2.TestFragment

class ScreenWithIdsFactory(
    private val courseId: Int,
    private val unitId: Int,
    private val unit: Gradable,
    private val testStartViewModel: TestStartViewModel
) : () -> Fragment {

    override fun invoke(): Fragment {
        return TestFragment().apply {
            o = BindTestRunnable(this, courseId, unitId, unit, testStartViewModel)
        }
    }
}
