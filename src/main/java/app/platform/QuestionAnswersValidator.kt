package app.platform

import app.course2.Answerable
import app.course2.Question
import io.reactivex.rxjava3.core.Observable

/**
 * Checks a question's answers: emits once whether they are right, then completes.
 */
interface QuestionAnswersValidator {
    fun checkAnswer(question: Question, context: QuestionContext, answers: Answerable): Observable<Boolean>
}
