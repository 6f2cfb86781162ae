package app.questions.ui

import app.course2.Answerable
import app.question3.QuestionFragmentState
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

/**
 * The answer of a free-text question: one answer whose value is the typed text, keyed like the
 * question's first answer.
 */
class FreeTextViewModel : QuestionFragmentState() {

    private var answers: Answerable = AnswersJson()

    override var question: Answerable?
        get() = answers
        set(value) {
            if (value != null) answers = value
        }

    /** As for the other questions, true while there is nothing to submit (a blank text). */
    override fun isSubmitted(): Boolean = text.isBlank()

    var text: String
        get() = answers.answers.firstOrNull()?.value.orEmpty()
        set(value) {
            answers = AnswersJson().apply {
                _answers = mutableListOf(AnswerJson().also {
                    it.key = state?.question?.answers?.answers?.firstOrNull()?.key.orEmpty()
                    it.value = value
                })
            }
        }
}
