package app.repository

import app.common.DataResult
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import app.course2.Assessment
import app.course2.Counter
import app.course2.CourseUnit
import app.course2.EventRegistrationWithError
import app.course2.Gradable
import app.course2.Result
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTRegistrationRequestJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateJson
import io.reactivex.rxjava3.core.Observable
import app.sync.UnitUpdateBatch
import app.sync.UnitUpdateResult

/**
 * The user's courses and units, from the server (ServerApi) and the local store.
 */
interface CoursesRepository {

    /**
     * The user's courses; with [refresh] they are fetched again before being emitted.
     */
    fun loadCourses(refresh: Boolean): Observable<List<UnitData>>

    fun searchCourses(query: String): Observable<List<UnitData>>

    /**
     * The course [courseId]; with [refresh] it is fetched from the server even when stored.
     */
    fun getCourse(courseId: Int, fetchFiles: Boolean, refresh: Boolean): Observable<UnitData>

    /**
     * The shared files of the course [courseId].
     */
    fun getCourses(courseId: Int): Observable<List<UnitSummary>>

    fun loadUnit(courseId: Int, unitId: Int, forceRefresh: Boolean): Observable<DataResult<CourseUnit>>

    /**
     * Sends the units' results; emits each unit's new status by unit id.
     */
    fun getUnitStatuses(queries: List<Assessment>?): Observable<DataResult<Map<String, Result>>>

    /**
     * Sends units as viewed.
     */
    fun uploadTestResult(units: List<UnitViewedUpdateJson>): Observable<DataResult<List<Counter>>>

    fun registerForSession(registrations: List<ILTRegistrationRequestJson>): Observable<DataResult<List<EventRegistrationWithError>>>

    /**
     * Starts the tests of the submitted units.
     */
    fun submitTest(submissions: List<Gradable?>): Observable<SimpleSuccessResponseJson>

    /**
     * Sends up to [limit] stored completed units (all with 0), removing them when [clear] is set.
     */
    fun syncCompletedUnits(limit: Int, clear: Boolean): Observable<UnitUpdateResult>

    /**
     * Sends up to [limit] stored viewed units (all with 0), removing them when [clear] is set.
     */
    fun syncViewedUnits(limit: Int, clear: Boolean): Observable<UnitUpdateBatch>
}
