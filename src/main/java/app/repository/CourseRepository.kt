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
import app.network.ReachabilityManager
import app.sync.UnitUpdateBatch
import app.sync.UnitUpdateResult
import dao.CourseDao
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import scheduling.SchedulerProvider
import server.ServerApi

/**
 * CoursesRepository over ServerApi; the course list is the stored one of [courseFeed]. Results made
 * offline are stored and sent when the network returns ([syncCompletedUnits]).
 */
class CourseRepository(
    @JvmField val api: ServerApi,
    private val courseFeed: CourseFeed,
    @JvmField val schedulerProvider: SchedulerProvider,
    @JvmField val dbCourses: CourseDao,
    private val reachabilityManager: ReachabilityManager
) : CoursesRepository {

    /** Set while stored results are being sent, so runs do not overlap. */
    @JvmField var coursesRequested = false
    @JvmField var testsRequested = false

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

    /** No query sends nothing and emits no statuses. Offline, the results are stored and answered from the stored units. */
    override fun getUnitStatuses(queries: List<Assessment>?): Observable<DataResult<Map<String, Result>>> {
        if (queries.isNullOrEmpty()) return Observable.just(DataResult(emptyMap()))
        if (!reachabilityManager.isConnected()) {
            return dbCourses.savePendingUnitUpdates(queries).flatMap { dbCourses.updateUnitResults(queries) }.map { DataResult(it) }
        }
        return api.updateUnits(queries).map { DataResult<Map<String, Result>>(it) }.subscribeOn(schedulerProvider.io)
    }

    /** Offline, the views are stored and answered from the stored courses. */
    override fun uploadTestResult(units: List<UnitViewedUpdateJson>): Observable<DataResult<List<Counter>>> =
        if (!reachabilityManager.isConnected()) dbCourses.markUnitsViewed(units).flatMap { viewed -> dbCourses.markUnitsViewedPending(units).map { DataResult(viewed) } }
        else api.updateUnitsViewed(units).map { DataResult<List<Counter>>(it) }.subscribeOn(schedulerProvider.io)

    override fun registerForSession(registrations: List<ILTRegistrationRequestJson>): Observable<DataResult<List<EventRegistrationWithError>>> =
        api.registerForIltSessions(registrations).map { DataResult<List<EventRegistrationWithError>>(it) }.subscribeOn(schedulerProvider.io)

    override fun submitTest(submissions: List<Gradable?>): Observable<SimpleSuccessResponseJson> =
        api.initiateTests(submissions.filterNotNull()).subscribeOn(schedulerProvider.io)

    /** Sends the stored results, at most [limit] (all with 0); the rest count as failed, for a later run. */
    @Suppress("UNCHECKED_CAST")
    override fun syncCompletedUnits(limit: Int, clear: Boolean): Observable<UnitUpdateResult> {
        val result = UnitUpdateResult()
        if (coursesRequested) return Observable.just(result)
        coursesRequested = true
        return Observable.fromCallable { dbCourses.getPendingUnitUpdates() }.flatMap { pending ->
            val sent = pending.take(if (limit <= 0) pending.size else limit)
            if (sent.isEmpty()) Observable.just(Unit).doOnNext { result.completed = true }
            else api.updateUnits(sent).flatMap(UnitsUpdatedHandler(result, pending.size, sent.size, this, sent) as Function<Any, Observable<Unit>>)
        }.map { coursesRequested = false; result }
            .onErrorReturn(SyncErrorHandler(this, result, 0) as Function<Throwable, UnitUpdateResult>)
            .doFinally { coursesRequested = false }
            .subscribeOn(schedulerProvider.io)
    }

    /** Sends the stored views, at most [limit] (all with 0). */
    @Suppress("UNCHECKED_CAST")
    override fun syncViewedUnits(limit: Int, clear: Boolean): Observable<UnitUpdateBatch> {
        val batch = UnitUpdateBatch()
        if (testsRequested) return Observable.just(batch)
        testsRequested = true
        return dbCourses.observeSectionItems().take(1)
            .map { slots -> slots.map { UnitViewedUpdateJson().apply { courseId = it.courseId; unitId = it.count; viewedTimestamp = it.startTime } } }
            .flatMap(UnitSyncFunction(this, batch, limit) as Function<Any, Observable<UnitUpdateBatch>>)
            .doFinally { testsRequested = false }
            .subscribeOn(schedulerProvider.io)
    }
}
