/*
 * Reads, watches and writes Lesson download records in the default Realm, exposing them as
 * DownloadInfo and DownloadItem. Reads open a Realm, query through createQuery or buildUnitQuery
 * (which refresh first) and return detached copies that outlive the closed instance. Writes must
 * run off the main thread and change managed objects inside a transaction. Callers' callbacks see
 * live objects before updateCompletionTime adjusts deadline and optional. Watchers keep a Realm
 * open until cancelled, and watchGroup shares lessonResults so each new group watch strips the
 * previous one's listeners. queueUnits assigns the priority that getPendingDownloads sorts by.
 */
package app.courses

import app.course2.DownloadItem
import app.entities.DownloadInfo
import app.course2.DownloadStatus
import app.download.CompletedStatusMarker
import app.rx.FunctionSubscribe
import app.storage.Lesson
import app.util4.AppUtils
import dao.DownloadsDao
import database.RealmUtils
import helpers.ContextHelper
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.Sort
import io.realm.RealmChangeListener
import io.realm.RealmObject
import io.realm.RealmResults
import java.util.Objects
import scheduling.SchedulerProvider

/**
 * Download repository responsible for
 * query, save and delete operations on
 * download objects.
 */
class DownloadRepository(val schedulers: SchedulerProvider) : DownloadsDao {

    /**
     * Results of the most recent watchGroup call, or null after its subscriber cancels. The next
     * call reads this to drop the older listeners.
     */
    var lessonResults: RealmResults<Lesson>? = null

    override fun observeUnit(unitId: Int): Flowable<Unit> {
        // 5 is the backpressure mode of the created flowable
        val flowable: Flowable<Unit> = Flowable.create<Unit>({ emitter -> watchGroup(emitter, unitId) }, BackpressureStrategy.LATEST)
                .subscribeOn(schedulers.downloadsWatcher)
        // Subscribing and unsubscribing on the same downloadsWatcher scheduler keeps the Realm
        // opened in watchGroup on one thread, since Realm instances are confined to the thread
        // that opened them. requireNonNull throws a NullPointerException if the provider yields
        // null.
        val scheduler = schedulers.downloadsWatcher
        Objects.requireNonNull(scheduler, "scheduler is null")
        return flowable.unsubscribeOn(scheduler)

    }

    override fun observeByUnitIds(unitIds: List<Int>): Observable<List<Lesson>> {
        // No scheduler is applied, so watchUnits opens its Realm and registers its listener on
        // whatever thread subscribes. An empty list watches every Lesson, because buildUnitQuery
        // then adds no filter.
        return Observable.create<List<Lesson>> { emitter -> watchUnits(emitter, unitIds) }
    }

    override fun observeByUnitId(unitId: Int): Observable<List<Lesson>> {
        return Observable.create<List<Lesson>> { emitter -> watchUnits(emitter, listOf(unitId)) }
    }

    /**
     * Emits Unit whenever a stored download of the group changes, until the subscriber cancels.
     * Only the latest watch keeps its listener.
     */
    private fun watchGroup(emitter: FlowableEmitter<Unit>, groupId: Int) {
        // Removing the previous watch's listeners stops that subscriber's events, but its Realm
        // stays open until it cancels.
        lessonResults?.removeAllChangeListeners()
        val realm = Realm.getDefaultInstance()
        // findAllAsync loads in the background, so the listener fires once the results are ready
        // and again on each later change.
        val results = createQuery(realm).equalTo("groupId", groupId).findAllAsync()
        lessonResults = results
        results.addChangeListener(RealmSuccessCallback(emitter) as RealmChangeListener<RealmResults<Lesson>>)
        // On cancel, the emitter is completed, the listener removed and the Realm closed on the
        // unsubscribe thread, and then the shared field is cleared.
        emitter.setCancellable {
            emitter.onComplete()
            results.removeAllChangeListeners()
            RealmUtils.closeRealmQuietly(realm)
            lessonResults = null
        }
    }

    /** Emits detached copies of the units' stored downloads now and after every change to them. */
    private fun watchUnits(emitter: ObservableEmitter<List<Lesson>>, unitIds: List<Int>) {
        val realm = Realm.getDefaultInstance()
        val results = buildUnitQuery(realm, unitIds).findAll()
        // copyFromRealm detaches each snapshot, so downstream can keep it after the Realm closes
        // or pass it to another thread.
        val listener = RealmChangeListener<RealmResults<Lesson>> { emitter.onNext(realm.copyFromRealm(it)) }
        results.addChangeListener(listener)
        emitter.setCancellable {
            results.removeChangeListener(listener)
            RealmUtils.closeRealmQuietly(realm)
        }
        // The current contents are emitted once up front, and later changes arrive through the
        // listener registered above.
        emitter.onNext(realm.copyFromRealm(results))
    }

    override fun getByUnitIds(unitIds: List<Int>): List<Lesson> {
        val realm = Realm.getDefaultInstance()
        val results = buildUnitQuery(realm, unitIds).findAll()
        // Copies are taken before closing because managed objects become unusable once their Realm
        // is closed. A failure in close is ignored.
        val items = realm.copyFromRealm(results)
        try {
            realm.close()
        } catch (e: Throwable) {
        }
        return items
    }

    /**
     * Returns detached copies of every Lesson with this unitId; an id with no record yields an
     * empty list.
     */
    override fun getByUnitId(unitId: Int): List<Lesson> {
        return RealmUtils.useRealm {
            val query = createQuery(it)
            query.equalTo("unitId", unitId)
            val results = query.findAll()
            it.copyFromRealm(results)
        }
    }

    override fun getByGroupId(groupId: Int): List<Lesson> {
        return RealmUtils.useRealm {
            val query = createQuery(it)
            query.equalTo("groupId", groupId)
            val results = query.findAll()
            it.copyFromRealm(results)
        }
    }

    override fun updateUnitStatus(status: DownloadItem, callback: (DownloadInfo) -> Unit) {
        val unitId = status.unitId
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner {
            val query = createQuery(it)
            query.equalTo("unitId", unitId)
            // Only the first Lesson with the unit's id is touched. If none exists or it is no
            // longer valid, the callback is never invoked.
            val item = query.findFirst()
            if (item != null && RealmObject.isValid(item)) {
                // The callback runs on the live object first, so any status it sets is the one
                // updateCompletionTime and the completed check below see. These changes to managed
                // objects are allowed by Realm only inside a write transaction.
                callback.invoke(item)
                updateCompletionTime(item)
                if (item.status == DownloadStatus.completed) {
                    item.completed = true
                }
            }
        })
    }

    override fun updateStatuses(statuses: List<DownloadItem>, callback: (List<DownloadInfo>) -> Unit) {
        // Every status's unitId goes into one in-query, so duplicate ids still match each record
        // once. An empty list matches every Lesson, so the callback then receives, and may change,
        // all records.
        val unitIds = statuses.map { it.unitId }
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner {
            val query = buildUnitQuery(it, unitIds)
            val results = query.findAll()
            callback(results)
            results.forEach(::updateCompletionTime)
        })
    }

    /**
     * Acts only on records marked downloaded with a non-null status. completed stamps deadline
     * with the current time in seconds, and the three paused states pass the record to
     * CompletedStatusMarker; all four clear optional. Any other status, such as queued, leaves the
     * record unchanged. The argument must be a Lesson or the cast throws ClassCastException.
     */
    fun updateCompletionTime(item: DownloadInfo) {
        val downloadItem = item as Lesson
        val status = downloadItem.status
        if (downloadItem.isDownloaded && status != null) {
            if (status == DownloadStatus.completed || status == DownloadStatus.paused_with_error_will_retry
                || status == DownloadStatus.paused_with_error_will_not_retry || status == DownloadStatus.paused

            ) {

                when (status) {
                    DownloadStatus.completed -> {
                        downloadItem.deadline = AppUtils.currentTimeSeconds().toLong()
                        downloadItem.optional = false
                    }
                    DownloadStatus.paused_with_error_will_retry,
                    DownloadStatus.paused_with_error_will_not_retry,
                    DownloadStatus.paused -> {
                        CompletedStatusMarker(downloadItem)
                        downloadItem.optional = false
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun queueUnits(unitIds: List<Int>, fromOrder: Int, includeMetadata: Boolean): Int {
        // Priorities are numbered consecutively from fromOrder, and the next free number is
        // returned. Example: fromOrder 5 and lessons with orderWithinCourse 3, 2 and 1 get
        // priorities 5, 6 and 7, and the call returns 8. getPendingDownloads sorts priority
        // descending, so the lesson with orderWithinCourse 1 is served first. A later batch
        // started at 8 goes ahead of this one. No matches returns fromOrder unchanged.
        var num = fromOrder
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner { realm ->
            val query = buildUnitQuery(realm, unitIds)
            query.sort("supportsDownloadableContent", Sort.DESCENDING)
            val results = query.findAll()
            // query the sorted results again to order them within the course
            val sortedQuery: RealmQuery<Lesson> = RealmQuery(results, Lesson::class.java)
            sortedQuery.sort("orderWithinCourse", Sort.DESCENDING)
            sortedQuery.findAll().forEach {
                // Every matched lesson is renumbered. Only not_downloaded,
                // paused_with_error_will_retry, and completed_metadata_only when includeMetadata
                // is false, move to queued; other statuses are kept.
                it.priority = num
                if (it.status == DownloadStatus.not_downloaded || it.status == DownloadStatus.paused_with_error_will_retry
                        || (it.status == DownloadStatus.completed_metadata_only && !includeMetadata)) {
                    it.setStatus(DownloadStatus.queued)
                }
                num++
            }
        })
        return num
    }

    /**
     * Returns detached copies of every Lesson whose status is not completed, not_downloaded or
     * paused_with_error_will_not_retry, highest priority first. Queries match _status against each
     * enum value's toString form.
     */
    override fun getPendingDownloads(): List<Lesson> {
        return RealmUtils.useRealm {
            val query = createQuery(it)
            query.notEqualTo("_status", DownloadStatus.completed.toString())
            query.notEqualTo("_status", DownloadStatus.not_downloaded.toString())
            query.notEqualTo("_status", DownloadStatus.paused_with_error_will_not_retry.toString())
            query.sort("priority", Sort.DESCENDING)
            val results = query.findAll()
            it.copyFromRealm(results)
        }
    }

    override fun save(item: DownloadItem) {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        val realm = Realm.getDefaultInstance()
        // getDefaultInstance returns this thread's instance, which may already be inside a
        // caller's transaction. In that case the record is written into that transaction, and
        // committing is left to the caller.
        if (realm.isInTransaction) {
            // a transaction is already open, write directly
            try {
                realm.insertOrUpdate(Lesson.from(item))
            } catch (e: Throwable) {
            }
            // In this branch insertOrUpdate errors are ignored, and RealmUtils.afterTransaction is
            // called either way.
            RealmUtils.afterTransaction(realm)
        } else {
            // Otherwise the transaction is opened here. A commit failure is ignored, while an
            // insert failure cancels the open transaction before afterTransaction runs.
            realm.beginTransaction()
            try {
                realm.insertOrUpdate(Lesson.from(item))
                try {
                    realm.commitTransaction()
                } catch (e: Throwable) {
                }
                RealmUtils.afterTransaction(realm)
            } catch (e: Throwable) {
                if (realm.isInTransaction) {
                    try {
                        realm.cancelTransaction()
                    } catch (e2: Throwable) {
                    }
                    RealmUtils.afterTransaction(realm)
                }
            }
        }
        try {
            // Closing releases this method's reference to the thread's instance and runs on every
            // path.
            realm.close()
        } catch (e: Throwable) {
        }
    }

    /**
     * Uses the same transaction handling as save, but writes the given Lesson list without
     * conversion; an empty list writes nothing.
     */
    override fun saveAll(items: List<Lesson>) {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        val realm = Realm.getDefaultInstance()
        if (realm.isInTransaction) {
            // a transaction is already open, write directly
            try {
                realm.insertOrUpdate(items)
            } catch (e: Throwable) {
            }
            RealmUtils.afterTransaction(realm)
        } else {
            realm.beginTransaction()
            try {
                realm.insertOrUpdate(items)
                try {
                    realm.commitTransaction()
                } catch (e: Throwable) {
                }
                RealmUtils.afterTransaction(realm)
            } catch (e: Throwable) {
                if (realm.isInTransaction) {
                    try {
                        realm.cancelTransaction()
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

    override fun deleteByUnitId(unitId: Int) {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner { realm ->
            val query = createQuery(realm)
            query.equalTo("unitId", unitId)
            // Only the first matching Lesson is deleted, so other records sharing the unitId
            // remain; no match does nothing.
            val item = query.findAll().firstOrNull()
            item?.let { ContextHelper.deleteItem(it) }
        })
    }

    override fun resetCompletedDownloads() {
        AppUtils.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner(ResetDownloadsAction))
    }

    /**
     * Sets every Lesson whose status is neither completed nor not_downloaded to not_downloaded,
     * which covers queued and paused records. Its query is built directly rather than through
     * createQuery, so no refresh happens first.
     */
    object ResetDownloadsAction : (Realm) -> Unit {

        override fun invoke(realm: Realm) {
            val completed = DownloadStatus.completed.toString()
            val not_downloaded = DownloadStatus.not_downloaded.toString()
            val query = RealmQuery(realm, Lesson::class.java)
            query.notEqualTo("_status", completed)
            query.notEqualTo("_status", not_downloaded)
            val results = query.findAll()

            results.forEach {
                it.setStatus(DownloadStatus.not_downloaded)
            }
        }
    }

    /**
     * Clear all downloads
     */
    override fun clearAll(): Observable<Unit> {
        // The FunctionSubscribe block deletes every Lesson. Subscribing and observing both use
        // backgroundSerial, so the deletion and downstream delivery run on that scheduler.
        val value = KoinSchedulers().schedulersLazy.value
        return Observable.create<Unit>(FunctionSubscribe {
            val results = createQuery(it).findAll()
            ContextHelper.deleteAll(results)
        }).subscribeOn(value.backgroundSerial).observeOn(value.backgroundSerial)
    }

    /**
     * An empty unitIds list adds no filter, so the query matches every Lesson. toTypedArray
     * supplies the Integer array that Realm's in() takes.
     */
    fun buildUnitQuery(realm: Realm, unitIds: List<Int>): RealmQuery<Lesson> {
        val query = createQuery(realm)
        if (unitIds.isNotEmpty()) {
            query.`in`("unitId", unitIds.toTypedArray())
        }
        return query
    }

    fun createQuery(realm: Realm): RealmQuery<Lesson> {
        // Refreshing first lets the query see writes committed on other threads. Refresh is
        // skipped inside a write transaction, where Realm rejects it, and any refresh failure is
        // ignored.
        try {
            if (!realm.isInTransaction) {
                realm.refresh()
            }
        } catch (e: Throwable) {
        }
        return RealmQuery(realm, Lesson::class.java)
    }

    /**
     * Function-object form of the unit query: builds it on the given Realm and returns detached
     * copies, leaving opening and closing the Realm to the caller.
     */
    class UnitDownloadsQuery(private val repository: DownloadRepository, private val unitIds: List<Int>) : (Realm) -> List<Lesson> {
        override fun invoke(realm: Realm): List<Lesson> {
            val results = repository.buildUnitQuery(realm, unitIds).findAll()
            return realm.copyFromRealm(results)
        }
    }
}
