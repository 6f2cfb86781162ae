package app.account

import aj.CourseItem
import aj.UnitChange
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import hm.d_2
import hm.j_2
import app.course2.AccessState
import app.course2.CourseUnit
import app.course2.DownloadItem
import mj.ReachabilityStatus
import qn.h_2
import qn.n_2

/**
 * getUnit, getUnitItems, getUnitLinks and isSyncing return directly; the rest are wrapped.
 */
interface UnitApi {

    fun getUnitCourse(pageCount: Int, isUpdate: Boolean): j_2<UnitData>

    fun refreshUnit(unitId: Int): j_2<n_2>

    fun getUnitCourses(pageCount: Int): j_2<List<UnitSummary>>

    fun deleteUnit(entityId: Int): j_2<n_2>

    /**
     * Takes one Int plus a list of Ints and returns nothing.
     */
    fun reorderUnits(first: Int, second: List<Int>)

    fun reloadUnits()

    /**
     * observeUnits and observeUnit return d_2 rather than j_2.
     */
    fun observeUnits(): d_2<UnitChange>

    fun clearUnits()

    fun getUnitFlags(): j_2<ReachabilityStatus>

    fun getUnitPair(unitId: Int): j_2<h_2<DownloadItem, CourseUnit>>

    fun getUnitProgress(pageCount: Int, acId: Int): j_2<AccessState>

    fun getUnit(pageCount: Int): CourseItem

    /**
     * Returns a MutableList, so callers receive a list they can modify.
     */
    fun getUnitItems(pageCount: Int): MutableList<DownloadItem>

    fun addUnit(course: UnitData, entity: CourseUnit, isUpdate: Boolean): j_2<h_2<DownloadItem, CourseUnit>>

    fun isSyncing(): Boolean

    fun getUnitLinks(index: Int): List<CourseItem>

    fun selectUnit(entityId: Int)

    fun observeUnit(acId: Int): d_2<n_2>

}
