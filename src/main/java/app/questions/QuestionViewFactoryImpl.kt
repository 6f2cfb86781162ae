/*
 * Picks a question fragment by question type and prepares it with the question, both flags and the
 * answers. For any other type it falls back to an unsupported-question fragment.
 */
package app.questions

import app.course2.Answerable
import app.course2.Question
import app.course2.QuestionType
import app.question.LikertQuestionFragment
import app.question.fillgaps.QuestionFillTheGapsFragment
import app.question2.QuestionUnsupportedFragment
import app.questions.multiplechoice.MultipleChoiceQuestionFragment
import app.questions.ui.FreeTextQuestionFragment
import app.unit.answers.QuestionOrderFragment
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import question.DragAndDropQuestionFragment

class QuestionViewFactoryImpl : QuestionViewFactory {

    override fun createView(
        question: Question,
        showAnswers: Boolean,
        readOnly: Boolean,
        answers: Answerable?
    ): QuestionViewHost {
        val questionView = when (question.type) {
            QuestionType.MultipleOne -> {
                MultipleChoiceQuestionFragment()
            }
            // Both free-text variants share one fragment.
            QuestionType.FreeText, QuestionType.ExtendedFreeText -> {
                FreeTextQuestionFragment()
            }
            QuestionType.DragAndDrop -> {
                DragAndDropQuestionFragment()
            }
            QuestionType.Order -> {
                QuestionOrderFragment()
            }
            QuestionType.Match -> {
                QuestionFillTheGapsFragment()
            }
            QuestionType.LikertScale -> {
                LikertQuestionFragment()
            }
            else -> { // Unsupported
                null
            }
        }

        // With no answers given, a fresh AnswersJson is used whose isRandom is true only for
        // drag-and-drop and ordering. For example, an Order question gets true and a LikertScale
        // question gets false.
        val safeAnswers = answers ?: AnswersJson().apply {
            isRandom = question.type == QuestionType.DragAndDrop || question.type == QuestionType.Order
        }
        // Only a supported fragment is prepared; the fallback is returned without prepareState.
        questionView?.prepareState(question, showAnswers, readOnly, safeAnswers)

        return questionView ?: QuestionUnsupportedFragment()
    }

}
