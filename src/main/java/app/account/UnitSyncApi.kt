/*
 * Extends UnitApi with assessment work. Progress and score are computed as a Float from a
 * CourseUnit and its answers. Further calls cover completion counters, answer edits,
 * per-assessment results keyed by String, download preparation reporting an OperationResult, paged
 * unit lookups, and starting a test that yields an InitiateTestResult.
 */
package app.account

import app.platform.QuestionContext
import io.reactivex.rxjava3.core.Observable
import app.course2.Answerable
import app.course2.Assessment
import app.course2.Counter
import app.course2.CourseUnit
import app.course2.Gradable
import app.course2.Question
import app.course2.RegistrationAction
import app.course2.Result
import nullable.Nullable

interface UnitSyncApi: UnitApi {
    fun calculateProgress(item: CourseUnit, answers: List<Answerable>): Observable<Float>

    fun calculateScore(course: CourseUnit, answers: List<Answerable>): Observable<Float>

    fun isCompleted(unitId: Int, pageId: Int): Observable<List<Counter>>

    fun applyUnitEdit(option: Answerable, user: Question, news: QuestionContext): Observable<Boolean>

    fun invoke(assessments: List<Assessment>): Observable<Map<String, Result>>

    fun prepareDownload(unitId: Int, isRelease: Int, mode: RegistrationAction): Observable<OperationResult>

    /**
     * The unit comes inside a Nullable wrapper, so callers unwrap it before use.
     */
    fun getUnitPages(index: Int, isPrev: Int, isUpdate: Boolean): Observable<Nullable<CourseUnit>>

    fun fetchItem(itemId: Gradable, locationId: Int): Observable<InitiateTestResult>
}
