/*
 * Declares unit operations in mixed styles. Fetches, refreshes, deletions and progress arrive as
 * Observables, and two calls stream as Flowable. getUnit, getUnitItems, getUnitLinks and isSyncing
 * return values directly, while reorderUnits, reloadUnits, clearUnits and selectUnit return
 * nothing.
 */
package app.account

import activedownload.ActiveDownloadHandle
import items.CourseItem
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import app.course2.AccessState
import app.course2.CourseUnit
import app.course2.DownloadItem
import app.status.ReachabilityStatus

interface UnitApi {

    fun getUnitCourse(pageCount: Int, isUpdate: Boolean): Observable<UnitData>

    fun refreshUnit(unitId: Int): Observable<Unit>

    fun getUnitCourses(pageCount: Int): Observable<List<UnitSummary>>

    fun deleteUnit(entityId: Int): Observable<Unit>

    /**
     * Takes a single Int plus a list of Ints and returns nothing, so callers get no completion
     * signal.
     */
    fun reorderUnits(first: Int, second: List<Int>)

    fun reloadUnits()

    /**
     * observeUnits and observeUnit return Flowable rather than Observable.
     */
    fun observeUnits(): Flowable<ActiveDownloadHandle>

    fun clearUnits()

    fun getUnitFlags(): Observable<ReachabilityStatus>

    fun getUnitPair(unitId: Int): Observable<Pair<DownloadItem, CourseUnit>>

    fun getUnitProgress(pageCount: Int, acId: Int): Observable<AccessState>

    /**
     * May return null, so callers must check the result before use.
     */
    fun getUnit(pageCount: Int): CourseItem?

    fun getUnitItems(pageCount: Int): MutableList<DownloadItem>

    /**
     * Emits the same Pair type as getUnitPair, but it is built from a UnitData and CourseUnit that
     * the caller supplies.
     */
    fun loadUnit(course: UnitData, entity: CourseUnit, isUpdate: Boolean): Observable<Pair<DownloadItem, CourseUnit>>

    fun isSyncing(): Boolean

    fun getUnitLinks(index: Int): List<CourseItem>

    fun selectUnit(entityId: Int)

    fun observeUnit(acId: Int): Flowable<Unit>

}
