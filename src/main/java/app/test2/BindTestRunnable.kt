/*
 * When invoked, copies the section id, test index and gradable unit into the fragment's view-model
 * state and stores the callback only as a weak reference.
 */
package app.test2

import app.course2.Gradable
import app.test.TestStartViewModel
import java.lang.ref.WeakReference

class BindTestRunnable(
    private val fragment: TestFragment,
    private val sectionId: Int,
    private val testIndex: Int,
    private val unit: Gradable,
    private val callback: TestStartViewModel
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.courseId = sectionId
        fragment.viewModel.state.questionId = testIndex
        fragment.viewModel.state.initiateTest = unit
        fragment.viewModel.viewRef = WeakReference(callback)
    }
}
