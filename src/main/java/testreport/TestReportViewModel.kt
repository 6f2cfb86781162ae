package testreport

import android.app.Application
import app.account.UnitSyncApi
import app.content2.ContentClassifier
import app.core.util.ErrorReporter
import app.course2.CourseUnit
import app.platform.QuestionContext
import app.task.TaskViewModel
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.core.Observable
import screen.ScreenNavigator

/**
 * The report of a submitted test: its score and, question by question, whether the submitted
 * answer was right.
 */
class TestReportViewModel(
    private val log: ErrorReporter,
    val navigator: ScreenNavigator,
    private val useCase: UnitSyncApi,
    private val application: Application
) : TaskViewModel() {

    var unit: CourseUnit? = null

    /** One row of the report; position counts from 1. */
    data class QuestionResult(val position: Int, val title: String?, val correct: Boolean)

    /**
     * Checks each question's submitted answer in order. A question without an answer, or one whose
     * check fails, counts as incorrect.
     */
    val report: Task<Unit, List<QuestionResult>> = createTask {
        val unit = unit ?: return@createTask Observable.empty()
        val questions = ContentClassifier.getChildrenOrEmpty(unit).orEmpty()
        Observable.fromIterable(questions.withIndex()).concatMap { (index, question) ->
            val answers = question.answers
            val check = if (answers == null) {
                Observable.just(false)
            } else {
                useCase.applyUnitEdit(answers, question, QuestionContext.TEST).take(1)
                    .doOnError { log.reportWarning("Could not check question ${question.id}: $it", "TEST_REPORT") }
                    .onErrorReturnItem(false)
                    .defaultIfEmpty(false)
            }
            check.map { QuestionResult(index + 1, question.title, it) }
        }.toList().toObservable()
    }

    /**
     * The unit's score as "Highest score: 80%"; a score of at most 1 is read as a fraction. Null
     * when the unit has no score.
     */
    fun scoreText(): String? {
        val score = unit?.rating ?: return null
        val percent = if (score <= 1f) score * 100 else score
        return application.getString(R.string.test_maximum_score, String.format("%.0f%%", percent))
    }

    fun questionLabel(result: QuestionResult): String {
        val indicator = application.getString(
            if (result.correct) R.string.test_report_indicator_correct else R.string.test_report_indicator_incorrect
        )
        return application.getString(R.string.test_report_indexed_question, result.position) + ": " + indicator
    }
}
