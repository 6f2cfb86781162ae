/*
 * Serves assessment and session calls for course units by mapping them onto the CoursesRepository,
 * the score calculator and the answer validator, while the download and unit calls come from the
 * CourseUnitRepository it extends. Requests are built as generated JSON objects or passed through
 * as they are, sent as one-item lists, and each response is reduced to its data or to a result
 * object. The getUnitPages and fetchItem results are delivered on the main scheduler; the others
 * keep the scheduling of the call they wrap.
 */
package app.course

import app.unit.ItemRepository
import app.account.InitiateTestResult
import app.account.OperationResult
import app.account.UnitSyncApi
import app.course2.PasswordStatus
import auth.ApiError
import app.course2.SessionError
import nullable.Nullable
import app.course2.Answerable
import app.course2.Question
import app.course2.CourseUnit
import app.course2.RegistrationAction
import app.course2.Assessment as StatusQuery
import app.course2.Gradable as Submission
import app.course2.Counter as UnitProgress
import app.course2.Result as UnitStatus
import app.repository.CoursesRepository
import dao.CourseDao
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
 * The schedulers, reachability manager, courses repository, downloader, both DAOs and the
 * access-status provider are passed up to the superclass; schedulers and coursesRepository are
 * also kept here for this class's own calls.
 */
class AssessmentRepository constructor(
    private val schedulers: SchedulerProvider,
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
        // Takes the same inputs as calculateScore but reads the calculator's fetchSeriesA instead
        // of fetchSeriesB.
        return this.testScoreCalculator.fetchSeriesA(assessment, answers)
    }

    override fun isCompleted(unitId: Int, accountId: Int): Observable<List<UnitProgress>> {
        // Uploads a viewed record for the unit, stamped with the current time from AppUtils, with
        // accountId sent as its course id, and returns the data of the response.
        val contextUnit = UnitViewedUpdateJson()
        contextUnit.courseId = accountId
        contextUnit.unitId = unitId
        contextUnit.viewedTimestamp = AppUtils.currentTimeSeconds().toLong()
        return this.coursesRepository.uploadTestResult(listOf(contextUnit)).map { response -> response.data }
    }

    override fun applyUnitEdit(answers: Answerable, section: Question, context: QuestionContext): Observable<Boolean> {
        // The validator takes the question and the context before the answer, so the arguments are
        // reordered here.
        return this.questionAnswersValidator.checkAnswer(section, context, answers)
    }

    override fun calculateScore(assessment: CourseUnit, answers: List<Answerable>): Observable<Float> {
        return this.testScoreCalculator.fetchSeriesB(assessment, answers)
    }

    override fun prepareDownload(unitId: Int, sessionId: Int, action: RegistrationAction): Observable<OperationResult> {
        val request = ILTRegistrationRequestJson()
        request.unitId = unitId
        request.eventId = sessionId
        request.action = action
        // Any entry whose isAllowed is false or null turns the whole result into an Error carrying
        // the first such entry's error code, or SessionError.unknown when it has none; if every
        // entry is allowed, or the list is empty, EmptyResult is returned.
        return this.coursesRepository.registerForSession(listOf(request)).map { response ->
            response.data.firstOrNull { it.isAllowed != true }?.let { OperationResult.Error(it.error?.errorCode ?: SessionError.unknown) }
                ?: OperationResult.EmptyResult
        }
    }

    override fun invoke(queries: List<StatusQuery>): Observable<Map<String, UnitStatus>> {
        return this.coursesRepository.getUnitStatuses(queries).map { response -> response.data }
    }

    override fun getUnitPages(unitId: Int, courseId: Int, forceRefresh: Boolean): Observable<Nullable<CourseUnit>> {
        // The repository takes the two ids in the opposite order.
        return this.coursesRepository.loadUnit(courseId, unitId, forceRefresh).map { Nullable<CourseUnit>(it.data) }.observeOn(schedulers.main)
    }

    /**
     * Starts the unit's test in course [courseId]; after the server accepts it the unit is read
     * again from the server, so the result carries it with its questions. A refused start carries
     * an error and no unit.
     */
    override fun fetchItem(submission: Submission, courseId: Int): Observable<InitiateTestResult> {
        // A refused start maps ApiError.invalid_password_error to
        // PasswordStatus.invalid_password_error and every other error, including a missing one, to
        // PasswordStatus.unknown.
        return this.coursesRepository.submitTest(listOf(submission)).flatMap { response ->
            if (!response.success) Observable.just(InitiateTestResult(if (response.error?.type == ApiError.invalid_password_error) PasswordStatus.invalid_password_error else PasswordStatus.unknown, null))
            else this.coursesRepository.loadUnit(courseId, submission.id, true).map { InitiateTestResult(null, it.data) }
        }.observeOn(schedulers.main)
    }
}
