/*
 * Holds a quiz question's answers and publishes, through selectedIndices, which option each
 * sub-question has selected. Setting question stores the answers and emits a fresh selection.
 * computeSelection finds each child's "on" answers among the reference answers' keys.
 */
package app.question

import app.course2.Answerable
import app.course2.QuestionItem
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.question3.QuestionFragmentState
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson

class QuizAnswerViewModel : QuestionFragmentState() {

    /**
     * Replays the latest selection to new subscribers; it emits only after a non-null question is
     * set.
     */
    val selectedIndices = BehaviorSubject.create<Array<Int?>>()
    private var answers: Answerable = AnswersJson()

    override var question: Answerable?
        get() = answers
        set(value) {
            // A null is ignored, so the previous answers and the last emission stay.
            if (value == null) return
            answers = value
            selectedIndices.onNext(computeSelection(firstItemAnswer(), value))
        }

    // True when there are no children or some child has only empty values.
    override fun isSubmitted(): Boolean =
        answers.children.isNullOrEmpty() || answers.children.orEmpty().any { branch ->
            (branch?.answers?.answers ?: emptyList()).all { it.value.isNullOrEmpty() }
        }

    val items: List<QuestionItem>?
        get() = state?.question?.subQuestions

    /**
     * The first sub-question's answers; null when there is no state or there are no items.
     */
    fun firstItemAnswer() = items?.getOrNull(0)?.answers

    fun computeSelection(reference: Answerable?, response: Answerable?): Array<Int?> {
        val itemCount = items?.size ?: 0
        val noAnswer = arrayOf<Int?>(-1)
        // Any missing input or no items gives the one-element array [-1].
        if (reference == null || reference.children == null || response == null || itemCount < 1) return noAnswer
        // One slot per sub-question, where -1 means nothing is selected.
        val answers: Array<Int?> = Array(itemCount) { -1 }
        response.children.orEmpty().forEachIndexed { index, branch ->
            branch?.answers?.answers?.forEach { answer ->
                if (answer.value == "on") {
                    // For example, if child 1 has key "b" set to "on" and the reference keys are
                    // a, b, c, slot 1 becomes 1. When several answers are "on", the last one wins.
                    val i = reference.answers.indexOfFirst { item -> item.key == answer.key }
                    // A key not found among the reference answers leaves the slot at -1.
                    if (i > -1) answers[index] = i
                }
            }
        }
        return answers
    }
}
