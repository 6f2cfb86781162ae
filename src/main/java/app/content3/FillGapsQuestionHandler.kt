/*
 * Validates a question's answers reactively: checkAnswer hands the question's type, this handler,
 * the question and the answers to an AnswerValidator, which emits the Boolean result.
 */
package app.content3

import app.course2.Question
import app.course2.Answerable
import app.course2.QuestionType
import app.model3.ContentSource.ContentSourceFactory
import app.core.util.ErrorReporter
import app.platform.QuestionAnswersValidator
import app.platform.QuestionContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate

/**
 * Default implementation of an [QuestionAnswersValidator]. A question without a
 * [QuestionType] gives `false`.
 */
class FillGapsQuestionHandler(
	var log: ErrorReporter,
	val fillGapsHelperFactory: ContentSourceFactory
) : QuestionAnswersValidator {

	override fun checkAnswer(
		question: Question,
		context: QuestionContext,
		answers: Answerable
	): Observable<Boolean> {
		val answerableElement: QuestionType = question.type ?: return Observable.just(false)

		// ObservableCreate runs the AnswerValidator again for each subscriber, so no check happens
		// before subscription.
		return ObservableCreate<Boolean>(AnswerValidator(answerableElement, this, question, answers))
	}
}
