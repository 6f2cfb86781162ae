package app.course

import app.unit.ItemRepository
import app.api.SessionRegistration
import app.api.SubmissionResult
import app.account.UnitSyncApi
import app.common.DataResult
import app.course2.Answerable
import app.course2.Question
import app.course2.CourseUnit
import app.course2.RegistrationAction
import app.course2.Assessment as StatusQuery
import app.course2.Gradable as Submission
import app.course2.Counter as UnitProgress
import app.course2.Result as UnitStatus
import app.repository.CoursesRepository
import app.database.CourseDao
import dao.DownloadsDao
import app.platform.QuestionContext
import app.platform.QuestionAnswersValidator
import app.download.UnitContentDownloader
import app.network.ReachabilityManager
import app.core.util.ChartDataSource
import app.util4.AppUtils
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider

/**
 * Extends CourseUnitRepository with UnitSyncApi. Scores come from the chart data source, and
 * answer checks come from the validator.
 */
class AssessmentRepository constructor(
    schedulers: SchedulerProvider,
    reachabilityManager: ReachabilityManager,
    private val coursesRepository: CoursesRepository,
    unitContentDownloader: UnitContentDownloader,
    dbCourses: CourseDao,
    dbDownloads: DownloadsDao,
    unitAccessStatusProvider: ItemRepository,
    private val testScoreCalculator: ChartDataSource,
    private val questionAnswersValidator: QuestionAnswersValidator
) : CourseUnitRepository(schedulers, reachabilityManager, coursesRepository, unitContentDownloader, dbCourses, dbDownloads, unitAccessStatusProvider), UnitSyncApi {

    override fun calculateProgress(assessment: CourseUnit, answers: List<Answerable>): Observable<Float> {
        return this.testScoreCalculator.getQuestionResult(assessment, answers)
    }

    /**
     * Sends a single viewed update stamped with the current time in seconds, wrapped as a
     * one-element list. The call emits the response data.
     */
    override fun isCompleted(unitId: Int, accountId: Int): Observable<List<UnitProgress>> {
        val contextUnit = UnitViewedUpdateJson()
        contextUnit.accountId = accountId
        contextUnit.unitId = unitId
        contextUnit.viewedTimestamp = AppUtils.currentTimeSeconds()
        return this.coursesRepository.uploadTestResult(listOf(contextUnit)).map { response -> response.data }
    }

    override fun applyUnitEdit(answers: Answerable, section: Question, context: QuestionContext): Observable<Boolean> {
        return this.questionAnswersValidator.getWeeks(section, context, answers)
    }

    override fun calculateScore(assessment: CourseUnit, answers: List<Answerable>): Observable<Float> {
        return this.testScoreCalculator.fetchSeriesB(assessment, answers)
    }

    /**
     * A single registration request is sent as a one-element list. Only the response data is
     * emitted.
     */
    override fun prepareDownload(unitId: Int, sessionId: Int, action: RegistrationAction): Observable<SessionRegistration> {
        val request = ILTRegistrationRequestJson()
        request.unitId = unitId
        request.sessionId = sessionId
        request.action = action
        return this.coursesRepository.registerForSession(listOf(request)).map { response -> response.data }
    }

    /**
     * Statuses come back keyed by string, and the null-query case is left to the courses
     * repository.
     */
    override fun invoke(queries: List<StatusQuery>): Observable<Map<String, UnitStatus>> {
        return this.coursesRepository.getUnitStatuses(queries).map { response -> response.data }
    }

    override fun getUnitPages(unitId: Int, courseId: Int, forceRefresh: Boolean): Observable<DataResult<CourseUnit>> {
        // The repository takes the two ids in the opposite order.
        return this.coursesRepository.loadUnit(courseId, unitId, forceRefresh)
    }

    /**
     * The unit is refreshed after the server replies, so local state reflects the submission
     * before a result is emitted. Every refresh emission pairs the original submission with that
     * response.
     */
    override fun submitTest(submission: Submission?, unitId: Int): Observable<SubmissionResult> {
        return this.coursesRepository.submitTest(listOf(submission)).flatMap { response ->
            refreshUnit(unitId).map { SubmissionResult(submission, response) }
        }
    }
}
