/*
 * Submits the current answer of a question view. Nothing happens if either weak reference has been
 * cleared. A null answer marks the submit button EMPTY_ANSWER. Otherwise an AnswerSubmission is
 * emitted on the fragment's answerSubmissions.
 */
package unit

import app.questions.QuestionViewHost
import app.util4.AppUtils
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import java.lang.ref.WeakReference

internal class SubmitAnswerAction(
		private val buttonRef: WeakReference<QuestionViewHost>,
		private val fragmentRef: WeakReference<UnitFragment>) : () -> Unit {

	override fun invoke() {
		val button = buttonRef.get() ?: return
		val fragment = fragmentRef.get() ?: return
		val answer = button.answerController.question
		if (answer == null) {
			button.submitButton?.state = QuestionSubmitButton.State.EMPTY_ANSWER
		} else {
			val container = fragment.currentContainer()
			// Nothing is emitted when the fragment has no current container.
			if (container != null) {
				// The unit id falls back to -1 when the unit or its id is null.
				val submission = SingleUnitViewModel.AnswerSubmission(
						container.viewModel.state.unit?.id ?: -1,
						answer,
						true)
				fragment.answerSubmissions.onNext(submission)
			}
		}
	}
}
