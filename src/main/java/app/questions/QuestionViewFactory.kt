/*
 * Contract for building a question's view, given the answer-display and read-only flags and any
 * existing answers.
 */
package app.questions

import app.course2.Answerable
import app.course2.Question

interface QuestionViewFactory {

    fun createView(
        question: Question,
        showAnswers: Boolean,
        readOnly: Boolean,
        answers: Answerable?
    ): QuestionViewHost

}
