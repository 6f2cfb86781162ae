package app.question3

import app.course2.Question

/** Current question together with its submit and answered flags. */
interface QuestionStatus {
    val question: Question
    /**
     * TimedQuestionFragment reads both flags to choose the submit button's state.
     */
    val isSubmitVisible: Boolean
    val isAnswered: Boolean
}
