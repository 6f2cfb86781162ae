/*
 * Holds a question and two flags; isSubmitVisible reports the third constructor argument and
 * isAnswered the second.
 */
package app.question3

import app.course2.Question

open class QuestionStatusImpl(
    override var question: Question,
    private var submitted: Boolean,
    private var answered: Boolean
) : QuestionStatus {

    override val isSubmitVisible: Boolean
        get() = answered

    override val isAnswered: Boolean
        get() = submitted
}
