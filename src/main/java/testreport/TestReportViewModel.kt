package testreport

import android.app.Application
import app.core.util.ErrorReporter
import app.course2.CourseUnit
import app.player.ui.Source
import app.task.TaskViewModel
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.core.Observable
import screen.ScreenNavigator

/**
 * The report of a submitted test: its score and, question by question, whether the submitted
 * answer was right (the report page of [Source]).
 */
class TestReportViewModel(
    private val log: ErrorReporter,
    val navigator: ScreenNavigator,
    private val source: Source,
    private val application: Application
) : TaskViewModel() {

    var unit: CourseUnit? = null

    /**
     * The report page of the unit's submitted answers, as the report source builds it. A unit with
     * nothing to report (no answered questions) logs why and gives no page.
     */
    val report: Task<Unit, String> = createTask {
        val unit = unit ?: return@createTask Observable.empty()
        source.load(unit)
            .doOnError { log.reportWarning("No report for unit ${unit.id}: $it", "TEST_REPORT") }
            .onErrorResumeNext { Observable.empty() }
    }

    /**
     * The unit's score as "Highest score: 80%". Null when the unit has no score.
     */
    fun scoreText(): String? {
        val score = unit?.rating ?: return null
        return application.getString(R.string.test_maximum_score, String.format("%.0f%%", score))
    }
}
