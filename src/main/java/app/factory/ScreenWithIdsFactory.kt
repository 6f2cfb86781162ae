package app.factory

import app.course2.Gradable
import app.test.TestStartViewModel
import app.test2.BindTestRunnable
import app.test2.TestFragment

/**
 * All four arguments go unchanged to a new test fragment on each call, and the ids are not
 * validated here.
 */
class ScreenWithIdsFactory(
    private val courseId: Int,
    private val unitId: Int,
    private val unit: Gradable,
    private val testStartViewModel: TestStartViewModel
) : Function0<Any> {

    override fun invoke(): Any {
        return TestFragment().apply {
            o = BindTestRunnable(this, courseId, unitId, unit, testStartViewModel)
        }
    }
}
