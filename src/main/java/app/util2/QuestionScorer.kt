/*
 * Turns an exercise's answers into a percentage score, weighting each question by its position
 * value (0 when null). Both methods sum the weights as the maximum, check answers through
 * QuestionAnswersValidator and concatenate the checks. Each true result adds that question's
 * weight to a counter, which is read only after all checks complete. fetchSeriesA credits
 * unanswered questions in full, while fetchSeriesB leaves them out.
 */
package app.util2

import app.core.util.ChartDataSource
import app.course2.Answerable
import app.course2.CourseUnit
import app.content2.ContentClassifier
import app.platform.QuestionAnswersValidator
import app.platform.QuestionContext
import io.reactivex.rxjava3.core.Observable

class QuestionScorer(
        private val questionAnswersValidator: QuestionAnswersValidator
) : ChartDataSource {

    override fun fetchSeriesA(exercise: CourseUnit, answers: List<Answerable>): Observable<Float> {
        // A null child list scores 0. An empty one leaves ideal at 0, so the final division is 0 /
        // 0f, which is NaN.
        val questions = ContentClassifier.getChildrenOrEmpty(exercise) ?: return Observable.just(0.0f)
        var ideal = 0
        questions.forEach { question ->
            ideal += question.position ?: 0
        }
        val size = answers.size
        var actual = 0

        val results = ArrayList<Observable<Unit>>()

        // The answer index only advances past answered questions
        var questionNumber = 0
        // Example: weights 2, 3 and 5, with answers for the first two, the first right and the
        // second wrong. That earns 2, plus 5 for the unanswered third, making 7 of 10, so 70.0.
        questions.forEach { question ->
            val answerable = answers.getOrNull(questionNumber)
            val answerablePresent = questionNumber < size
            // We include only questions what already answered
            if (answerablePresent && answerable != null) {
                val score = questionAnswersValidator.checkAnswer(question, QuestionContext.TEST, answerable)
                val median = score.map { correct ->
                    if (correct) actual += question.position ?: 0
                }
                results.add(median)
                questionNumber++
            } else {
                actual += question.position ?: 0
            }
        }

        val scores = if (results.size == 0) {
            Observable.just(Unit)
        } else {
            Observable.concat(results)
        }

        // takeLast(1) waits for every check to complete before actual is read; if no check emits
        // anything, no score is emitted.
        return scores.takeLast(1).map {
            actual * 100 / ideal.toFloat()
        }
    }

    override fun fetchSeriesB(exercise: CourseUnit, answers: List<Answerable>): Observable<Float> {
        val questions = ContentClassifier.getChildrenOrEmpty(exercise) ?: return Observable.just(0.0f)
        var ideal = 0
        questions.forEach { question ->
            ideal += question.position ?: 0
        }
        var actual = 0

        val results = ArrayList<Observable<Unit>>()

        // With the same example, only the first answer earns, so 2 of 10 gives 20.0.
        questions.forEachIndexed { questionNumber, question ->
            if (questionNumber >= answers.size) {
                return@forEachIndexed
            }

            val answerable = answers[questionNumber]

            val score = questionAnswersValidator.checkAnswer(question, QuestionContext.TEST, answerable)
            val median = score.map { correct ->
                if (correct) actual += question.position ?: 0
            }
            results.add(median)
        }

        return (if (results.isEmpty()) Observable.just(Unit) else Observable.concat(results)).takeLast(1).map {
            actual * 100 / ideal.toFloat()
        }
    }

}
