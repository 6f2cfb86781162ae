/*
 * Declares storage access for download rows of units, read by one unit id, a list of unit ids or a
 * group id, either once or as Rx streams, plus status updates, queueing, saving and clearing.
 */
package dao

import app.course2.DownloadItem
import app.entities.DownloadInfo
import app.storage.Lesson
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

/** Stored download states of units. */
interface DownloadsDao {
    /**
     * Emits Unit values, so subscribers get a change signal for the unit without any rows; the
     * reads below return the rows themselves.
     */
    fun observeUnit(unitId: Int): Flowable<Unit>
    fun observeByUnitIds(unitIds: List<Int>): Observable<List<Lesson>>
    fun observeByUnitId(unitId: Int): Observable<List<Lesson>>
    fun getByUnitIds(unitIds: List<Int>): List<Lesson>
    fun getByUnitId(unitId: Int): List<Lesson>
    fun getByGroupId(groupId: Int): List<Lesson>
    /**
     * The stored result comes back through the callback, not as a return value; updateStatuses
     * reports the whole batch in one callback call.
     */
    fun updateUnitStatus(status: DownloadItem, callback: (DownloadInfo) -> Unit)
    fun updateStatuses(statuses: List<DownloadItem>, callback: (List<DownloadInfo>) -> Unit)
    fun queueUnits(unitIds: List<Int>, fromOrder: Int, includeMetadata: Boolean): Int
    fun getPendingDownloads(): List<Lesson>
    fun save(item: DownloadItem)
    fun saveAll(items: List<Lesson>)
    fun deleteByUnitId(unitId: Int)
    fun resetCompletedDownloads()
    fun clearAll(): Observable<Unit>
}
