package app.courses

import app.content3.UnitStatusMapper
import app.course2.DownloadItem
import app.course2.DownloadStatus
import app.rx.FunctionSubscribe
import app.storage.Lesson
import app.util3.ContentUtils
import app.util4.AppUtils
import dao.DownloadsDao
import database.RealmUtils
import downloads.SingleUnitDownloadsSource
import helpers.ContextHelper
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import io.realm.l0_2
import io.realm.o0_2
import java.util.Objects
import scheduling.SchedulerProvider
import unit.UnitDownloadsSource

/**
 * Download repository responsible for
 * query, save and delete operations on
 * download objects.
 */
class DownloadRepository(val schedulers: SchedulerProvider) : DownloadsDao {

    var lessonResults: o0_2<Lesson>? = null

    override fun observeUnit(unitId: Int): Flowable<Unit> {
        // 5 is the backpressure mode of the created flowable
        val flowable: Flowable<Unit> = Flowable.create<Unit>(UnitStatusMapper(this, unitId), BackpressureStrategy.LATEST)
                .subscribeOn(schedulers.downloadsWatcher)
        val scheduler = schedulers.downloadsWatcher
        // The scheduler is checked here so a null one fails with "scheduler is null" before the
        // wrapper is built.
        Objects.requireNonNull(scheduler, "scheduler is null")
        return flowable.unsubscribeOn(scheduler)

    }

    override fun observeByUnitIds(unitIds: List<Int>): Observable<List<Lesson>> {
        return Observable.create<List<Lesson>>(UnitDownloadsSource(this, unitIds, 8))
    }

    override fun observeByUnitId(unitId: Int): Observable<List<Lesson>> {
        return Observable.create<List<Lesson>>(SingleUnitDownloadsSource(this, unitId))
    }

    /**
     * An empty unitIds list applies no filter, so every stored Lesson is returned.
     */
    override fun getByUnitIds(unitIds: List<Int>): List<Lesson> {
        val realm = Realm.M()
        val results = buildUnitQuery(realm, unitIds).e()
        // Items are mapped before the Realm is closed because the query results are backed by the
        // open instance. Failures on close are ignored.
        val items = results.map(ContentUtils::toDownloadJsonOptional)
        try {
            realm.close()
        } catch (e: Throwable) {
        }
        return items
    }

    override fun getByUnitId(unitId: Int): List<Lesson> {
        return RealmUtils.useRealm {
            val query = createQuery(it)
            query.a.b()
            query.c("unitId", unitId)
            val results = query.e()
            results.map(ContentUtils::toDownloadJsonOptional)
        }
    }

    override fun getByGroupId(groupId: Int): List<Lesson> {
        return RealmUtils.useRealm {
            val query = createQuery(it)
            query.a.b()
            query.c("groupId", groupId)
            val results = query.e()
            results.map(ContentUtils::toDownloadJsonOptional)
        }
    }

    /**
     * Only the first Lesson with this unitId is touched, and only status.unitId is read from the
     * argument. The callback runs before the completion-time adjustment, so it sees the stored
     * status as it was.
     */
    override fun updateUnitStatus(status: DownloadItem, callback: (DownloadItem) -> Unit) {
        val unitId = status.unitId
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner {
            val query = createQuery(it)
            query.a.b()
            query.c("unitId", unitId)
            val item = query.f()
            if (item != null && l0_2.Za(item)) {
                callback.invoke(item)
                // This must run before the completedFlag check. A paused active item is turned
                // into completed here and then gets completedFlag = true in the same transaction.
                updateCompletionTime(item)
                if (item.status == DownloadStatus.completed) {
                    item.completedFlag = true
                }
            }
        })
    }

    /**
     * If statuses is empty, the unit filter is skipped and every Lesson is passed to the callback
     * and adjusted.
     */
    override fun updateStatuses(statuses: List<DownloadItem>, callback: (List<DownloadItem>) -> Unit) {
        val unitIds = statuses.map { it.unitId }
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner {
            val query = buildUnitQuery(it, unitIds)
            val results = query.e()
            callback(results)
            results.forEach(::updateCompletionTime)
        })
    }

    /**
     * The item must be a Lesson, or the cast throws ClassCastException. Inactive items, items with
     * a null status and any other status are left unchanged.
     */
    fun updateCompletionTime(item: DownloadItem) {
        val downloadItem = item as Lesson
        val status = downloadItem.status
        if (downloadItem.isActive() && status != null) {
            if (status == DownloadStatus.completed || status == DownloadStatus.paused_with_error_will_retry
                || status == DownloadStatus.paused_with_error_will_not_retry || status == DownloadStatus.paused

            ) {

                when (status) {
                    DownloadStatus.completed -> {
                        // A completed item gets the current time in seconds stored in
                        // downloadedBytes. Each call restamps it.
                        downloadItem.downloadedBytes = AppUtils.currentTimeSeconds().toLong()
                        downloadItem.synced = false
                    }
                    DownloadStatus.paused_with_error_will_retry,
                    DownloadStatus.paused_with_error_will_not_retry,
                    DownloadStatus.paused -> {
                        // Any paused variant on an active item is promoted to completed, so a
                        // second call then restamps it as completed.
                        downloadItem.status = DownloadStatus.completed
                        downloadItem.synced = false
                    }
                }
            }
        }
    }

    /**
     * Orders are assigned consecutively from fromOrder, and the next free order is returned. For
     * example, fromOrder 10 with three matching units gives orders 10, 11 and 12, and the call
     * returns 13. An empty unitIds list orders every Lesson.
     */
    override fun queueUnits(unitIds: List<Int>, fromOrder: Int, includeMetadata: Boolean): Int {
        var num = fromOrder
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner { realm ->
            val query = buildUnitQuery(realm, unitIds)
            query.sort("supportsDownloadableContent", Sort.DESCENDING)
            val results = query.e()
            // query the sorted results again to order them within the course
            results.k.b()
            val resultsClass = results.l
            val sortedQuery: RealmQuery<Lesson> = if (resultsClass == null) {
                RealmQuery(results, results.m)
            } else {
                RealmQuery(results, resultsClass)
            }
            sortedQuery.sort("orderWithinCourse", Sort.DESCENDING)
            sortedQuery.e().forEach {
                // Every match gets an order, but only not_downloaded, retrying-after-error, and
                // metadata-only items (when metadata is not wanted) are switched to queued.
                it.order = num
                if (it.status == DownloadStatus.not_downloaded || it.status == DownloadStatus.paused_with_error_will_retry
                        || (it.status == DownloadStatus.completed_metadata_only && !includeMetadata)) {
                    it.status = DownloadStatus.queued
                }
                num++
            }
        })
        return num
    }

    override fun getPendingDownloads(): List<Lesson> {
        return RealmUtils.useRealm {
            val query = createQuery(it)
            query.h("_status", DownloadStatus.completed.toString())
            query.h("_status", DownloadStatus.not_downloaded.toString())
            query.h("_status", DownloadStatus.paused_with_error_will_not_retry.toString())
            // Results are returned highest priority first.
            query.sort("priority", Sort.DESCENDING)
            val results = query.e()
            results.map(ContentUtils::toDownloadJsonOptional)
        }
    }

    override fun save(item: DownloadItem) {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        val realm = Realm.M()
        // When a transaction is already open, the write joins it and is neither committed nor
        // cancelled here. Write errors are ignored.
        if (realm.x()) {
            // a transaction is already open, write directly
            try {
                realm.P(ContentUtils.toDownloadJsonDefault(item))
            } catch (e: Throwable) {
            }
            RealmUtils.afterTransaction(realm)
        } else {
            realm.b()
            realm.o.beginTransaction()
            try {
                realm.P(ContentUtils.toDownloadJsonDefault(item))
                try {
                    realm.b()
                    realm.o.commitTransaction()
                } catch (e: Throwable) {
                }
                RealmUtils.afterTransaction(realm)
            } catch (e: Throwable) {
                if (realm.x()) {
                    try {
                        realm.b()
                        realm.o.cancelTransaction()
                    } catch (e2: Throwable) {
                    }
                    RealmUtils.afterTransaction(realm)
                }
            }
        }
        try {
            realm.close()
        } catch (e: Throwable) {
        }
    }

    override fun saveAll(items: List<Lesson>) {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        val realm = Realm.M()
        // This follows the same transaction rules as save(). An empty list still begins and
        // commits a transaction.
        if (realm.x()) {
            // a transaction is already open, write directly
            try {
                realm.Q(items.map(ContentUtils::toDownloadJsonDefault))
            } catch (e: Throwable) {
            }
            RealmUtils.afterTransaction(realm)
        } else {
            realm.b()
            realm.o.beginTransaction()
            try {
                realm.Q(items.map(ContentUtils::toDownloadJsonDefault))
                try {
                    realm.b()
                    realm.o.commitTransaction()
                } catch (e: Throwable) {
                }
                RealmUtils.afterTransaction(realm)
            } catch (e: Throwable) {
                if (realm.x()) {
                    try {
                        realm.b()
                        realm.o.cancelTransaction()
                    } catch (e2: Throwable) {
                    }
                    RealmUtils.afterTransaction(realm)
                }
            }
        }
        try {
            realm.close()
        } catch (e: Throwable) {
        }
    }

    /**
     * Only the first match is deleted. An unknown unitId is a no-op.
     */
    override fun deleteByUnitId(unitId: Int) {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner { realm ->
            val query = createQuery(realm)
            query.a.b()
            query.c("unitId", unitId)
            val item = query.e().firstOrNull()
            item?.let { ContextHelper.deleteItem(it) }
        })
    }

    /**
     * Every Lesson matching both status conditions in ResetDownloadsAction is set to
     * not_downloaded. synced and the order values are left unchanged.
     */
    override fun resetCompletedDownloads() {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner(ResetDownloadsAction))
    }

    object ResetDownloadsAction : (Realm) -> Unit {

        /**
         * This runs inside the transaction opened by RealmTransactionRunner and writes directly to
         * the matched objects.
         */
        override fun invoke(realm: Realm) {
            realm.b()
            val completed = DownloadStatus.completed.toString()
            val not_downloaded = DownloadStatus.not_downloaded.toString()
            val query = RealmQuery(realm, Lesson::class.java)
            query.h("_status", completed)
            query.h("_status", not_downloaded)
            val results = query.e()

            results.forEach {
                it.status = DownloadStatus.not_downloaded
            }
        }
    }

    /**
     * Clear all downloads
     */
    override fun clearAll(): Observable<Unit> {
        // Deletes every stored Lesson. It is chained with backgroundSerial, which is also used for
        // folder writes.
        val value = KoinSchedulers().schedulersLazy.value
        return Observable.create<Unit>(FunctionSubscribe {
            val results = createQuery(it).e()
            ContextHelper.deleteAll(results)
        }).subscribeOn(value.backgroundSerial).observeOn(value.backgroundSerial)
    }

    fun buildUnitQuery(realm: Realm, unitIds: List<Int>): RealmQuery<Lesson> {
        val query = createQuery(realm)
        // An empty list adds no "unitId" filter, so callers that pass an empty list act on all
        // Lessons.
        if (unitIds.isNotEmpty()) {
            query.`in`("unitId", unitIds.toTypedArray())
        }
        return query
    }

    fun createQuery(realm: Realm): RealmQuery<Lesson> {
        try {
            // realm.E() is called only outside a transaction. Its failures are ignored, so a query
            // is always returned.
            if (!realm.x()) {
                realm.E()
            }
        } catch (e: Throwable) {
        }
        realm.b()
        return RealmQuery(realm, Lesson::class.java)
    }

    class UnitDownloadsQuery(private val repository: DownloadRepository, private val unitIds: List<Int>) : (Realm) -> List<Lesson> {
        override fun invoke(realm: Realm): List<Lesson> {
            // As in buildUnitQuery, empty unitIds returns all Lessons.
            val results = repository.buildUnitQuery(realm, unitIds).e()
            return results.map(ContentUtils::toDownloadJsonOptional)
        }
    }
}
