package app.util2

import app.core.util.ChartDataSource
import app.course2.Answerable
import app.course2.CourseUnit
import app.questions.getChildrenOrEmpty
import app.quiz.Kind3
import app.quiz.QuestionAnswersValidator
import hm.j_2
import sm.y_2
import sm.z_2

class QuestionScorer(
        private val questionAnswersValidator: QuestionAnswersValidator
) : ChartDataSource {

    /**
     * Each question's weight is its getPosition value, with null counting as 0. For example,
     * weights 2, 3 and null give ideal 5.
     */
    override fun fetchSeriesA(exercise: CourseUnit, answers: List<Answerable>): j_2<Float> {
        val questions = exercise.getChildrenOrEmpty() ?: return j_2.o(0.0f)
        var ideal = 0
        questions.forEach { question ->
            ideal += question.getPosition() ?: 0
        }
        val size = answers.size
        var actual = 0

        val results = ArrayList<j_2<Unit>>()

        // The answer index only advances past answered questions
        var questionNumber = 0
        questions.forEach { question ->
            val answerable = answers.getOrNull(questionNumber)
            val answerablePresent = questionNumber < size
            // We include only questions what already answered
            if (answerablePresent && answerable != null) {
                val score = questionAnswersValidator.validate(question, Kind3.TEST, answerable)
                val median = z_2(score) {
                    actual += question.getPosition() ?: 0
                }
                results.add(median)
                questionNumber++
            } else {
                // Unanswered questions add their full weight to actual.
                actual += question.getPosition() ?: 0
            }
        }

        val scores = if (results.size == 0) {
            y_2(Unit)
        } else {
            j_2.r(results)
        }

        return z_2(scores.E(1)) {
            // When ideal is 0 this is a float division, so it gives NaN or infinity rather than
            // throwing.
            actual / ideal.toFloat()
        }
    }

    override fun fetchSeriesB(exercise: CourseUnit, answers: List<Answerable>): j_2<Float> {
        val questions = exercise.getChildrenOrEmpty() ?: return j_2.o(0.0f)
        var ideal = 0
        questions.forEach { question ->
            ideal += question.getPosition() ?: 0
        }
        var actual = 0

        val results = ArrayList<j_2<Unit>>()

        // Answers pair with questions by index. Questions past the end of answers are skipped and
        // add nothing to actual.
        questions.forEachIndexed { questionNumber, question ->
            if (questionNumber >= answers.size) {
                return@forEachIndexed
            }

            val answerable = answers[questionNumber]

            val score = questionAnswersValidator.validate(question, Kind3.TEST, answerable)
            val median = z_2(score) {
                actual += question.getPosition() ?: 0
            }
            results.add(median)
        }

        return z_2(j_2.r(results).E(1)) {
            actual / ideal.toFloat()
        }
    }

}
