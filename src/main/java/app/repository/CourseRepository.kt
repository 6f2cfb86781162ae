package app.repository

import app.account.CourseFeed
import app.common.DataResult
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import app.course2.Assessment
import app.course2.Counter
import app.course2.CourseUnit
import app.course2.EventRegistrationWithError
import app.course2.Gradable
import app.course2.Result
import app.model.CourseRealm
import dao.CourseDao
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider
import server.ServerApi

/**
 * CoursesRepository over ServerApi; the course list is the stored one of [courseFeed]. Progress
 * and results go to the server as they are made, so no update is queued for a later sync.
 */
class CourseRepository(
    private val api: ServerApi,
    private val courseFeed: CourseFeed,
    private val schedulerProvider: SchedulerProvider,
    private val dbCourses: CourseDao
) : CoursesRepository {

    override fun loadCourses(refresh: Boolean): Observable<List<UnitData>> = courseFeed.getCourseList(refresh)

    /** The stored courses whose name or code contains [query], ignoring case. */
    override fun searchCourses(query: String): Observable<List<UnitData>> =
        loadCourses(false).map { courses ->
            courses.filter { it.name.orEmpty().contains(query, true) || it.code.orEmpty().contains(query, true) }
        }

    /**
     * A stored course unless [refresh] is set or it is not stored; shared files come from [getCourses].
     * The server's course is stored with its units and answered with the stored copy (CourseFromServerMapper).
     */
    override fun getCourse(courseId: Int, fetchFiles: Boolean, refresh: Boolean): Observable<UnitData> {
        val fromServer = api.getCourse(courseId).map<UnitData> { dbCourses.saveCourse(it); dbCourses.getSectionsByCourse(it.id).firstOrNull() ?: CourseRealm.from(it) }
        if (refresh) return fromServer.subscribeOn(schedulerProvider.io)
        return loadCourses(false)
            .flatMap { courses -> courses.firstOrNull { it.id == courseId }?.let { Observable.just(it) } ?: fromServer }
            .subscribeOn(schedulerProvider.io)
    }

    override fun getCourses(courseId: Int): Observable<List<UnitSummary>> =
        api.getCourseSharedFiles(courseId).map<List<UnitSummary>> { it._files.orEmpty() }.subscribeOn(schedulerProvider.io)

    override fun loadUnit(courseId: Int, unitId: Int, forceRefresh: Boolean): Observable<DataResult<CourseUnit>> =
        api.getCourseUnit(courseId, unitId).map { DataResult<CourseUnit>(it) }.subscribeOn(schedulerProvider.io)

    /** No query sends nothing and emits no statuses. */
    override fun getUnitStatuses(queries: List<Assessment>?): Observable<DataResult<Map<String, Result>>> {
        if (queries.isNullOrEmpty()) return Observable.just(DataResult(emptyMap()))
        return api.updateUnits(queries).map { DataResult<Map<String, Result>>(it) }.subscribeOn(schedulerProvider.io)
    }

    override fun uploadTestResult(units: List<UnitViewedUpdateJson>): Observable<DataResult<List<Counter>>> =
        api.updateUnitsViewed(units).map { DataResult<List<Counter>>(it) }.subscribeOn(schedulerProvider.io)

    override fun registerForSession(registrations: List<ILTRegistrationRequestJson>): Observable<DataResult<List<EventRegistrationWithError>>> =
        api.registerForIltSessions(registrations).map { DataResult<List<EventRegistrationWithError>>(it) }.subscribeOn(schedulerProvider.io)

    override fun submitTest(submissions: List<Gradable?>): Observable<SimpleSuccessResponseJson> =
        api.initiateTests(submissions.filterNotNull()).subscribeOn(schedulerProvider.io)

    /** Nothing is queued: completed units were sent when they were completed. */
    override fun syncCompletedUnits(limit: Int, clear: Boolean): Observable<Unit> = Observable.just(Unit)

    /** Nothing is queued: viewed units were sent when they were viewed. */
    override fun syncViewedUnits(limit: Int, clear: Boolean): Observable<Unit> = Observable.just(Unit)
}
