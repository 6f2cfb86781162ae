/*
 * Handles the result of completing a unit. It records the result against the current unit id in
 * the view model state before the weak reference is checked. If the fragment is still alive and
 * has a context, a failure marks the submit button as a wrong answer and opens the feedback sheet.
 * A success either runs ScheduleResultsAction or shows the completed sheet directly.
 */
package unit

import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import java.lang.ref.WeakReference
import app.course2.UploadKind
import unit.SingleUnitViewModel.UnitCompletionResult

class AnswerResultHandler(
    private val fragment: UnitFragment,
    private val fragmentRef: WeakReference<UnitFragment>
) : (UnitCompletionResult) -> Unit {
    override fun invoke(result: UnitCompletionResult) {
        // Set to null when there is no current unit.
        fragment.viewModel.state.lastCompletionResult = fragment.currentUnit?.let { Pair(it.id, result) }
        fragmentRef.get()?.apply {
            context?.let { context ->
                if (!result.isSuccess) {
                    // If no content fragment is found, a failed answer shows nothing.
                    findContentFragment(context)?.let {
                        val s = QuestionSubmitButton.State.WRONG_ANSWER
                        it.submitButton?.state = s
                        showFeedbackSheet(null)
                    }
                } else {
                    // Only question uploads morph the submit button before showing results.
                    // Without a welneria button, the completed sheet shows at once.
                    if (currentUnit?.uploadMode == UploadKind.question) {
                        val m = findContentFragment(context)?.submitButton
                        if (m != null) {
                            val weakThis = WeakReference(this)
                            val action = ScheduleResultsAction(weakThis, this, result)
                            // The action is invoked at once rather than posted.
                            action()
                        } else {
                            showCompletedSheet(result)
                        }
                    } else {
                        showCompletedSheet(result)
                    }
                }
            }
        }
    }
}
