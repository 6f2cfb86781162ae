/*
 * What a question screen exposes: a way to set its submit callback, its answer state, and an
 * optional submit button.
 */
package app.questions

import app.question3.QuestionFragmentState
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton

interface QuestionViewHost {

    fun setSubmitCallback(callback: () -> Unit)

    val answerController: QuestionFragmentState

    val submitButton: QuestionSubmitButton?

}
