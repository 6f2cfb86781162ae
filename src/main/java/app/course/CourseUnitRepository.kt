/*
 * Implements the unit calls by handing download control to the UnitContentDownloader, reading
 * stored downloads and units from the two DAOs, and asking the ReachabilityManager and
 * CoursesRepository for network and course data. loadUnit chains a download into getUnitPair, so
 * the pair it emits is read back from the database after the downloader emits. Most streams hop
 * between the io, backgroundSerial and main schedulers, so database reads run off the main thread
 * and the results arrive on it.
 */
package app.course

import app.unit.ItemRepository
import app.account.UnitApi
import app.status.ReachabilityStatus
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import app.course2.AccessState
import app.course2.CourseUnit
import app.course2.DownloadItem
import app.storage.Lesson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusJson
import app.repository.CoursesRepository
import dao.CourseDao
import dao.DownloadsDao
import items.CourseItem
import activedownload.ActiveDownloadHandle
import app.download.UnitContentDownloader
import app.network.ReachabilityManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider

/**
 * Implements [UnitApi] on top of the unit content downloader, the courses repository and the local database.
 */
open class CourseUnitRepository(
    private val schedulers: SchedulerProvider,
    private val reachabilityManager: ReachabilityManager,
    private val coursesRepository: CoursesRepository,
    private val unitContentDownloader: UnitContentDownloader,
    private val dbCourses: CourseDao,
    private val dbDownloads: DownloadsDao,
    protected val unitAccessStatusProvider: ItemRepository
) : UnitApi {

    override fun reloadUnits() {
        unitContentDownloader.reloadDownloads()
    }

    override fun observeUnits(): Flowable<ActiveDownloadHandle> {
        return unitContentDownloader.observeActiveDownloads()
    }

    override fun refreshUnit(unitId: Int): Observable<Unit> {
        return unitContentDownloader.stopDownload(unitId)
    }

    override fun selectUnit(unitId: Int) {
        unitContentDownloader.facilitate(unitId)
    }

    override fun getUnit(unitId: Int): CourseItem? {
        return unitContentDownloader.findActiveDownload(unitId)
    }

    override fun isSyncing(): Boolean {
        return reachabilityManager.isConnected()
    }

    override fun getUnitItems(unitId: Int): MutableList<DownloadItem> {
        // Each stored row for the unit becomes a DownloadItem; when no rows are stored the list is
        // empty.
        return dbDownloads.getByUnitId(unitId).map<Lesson, DownloadItem> { UnitDownloadStatusJson.from(it) }.toMutableList()
    }

    override fun getUnitLinks(unitId: Int): List<CourseItem> {
        return unitContentDownloader.getCurrentDownloads().filter {
            it.groupId == unitId
        }
    }

    override fun getUnitFlags(): Observable<ReachabilityStatus> {
        // startWithItem emits the current network type first, so a subscriber has a value before
        // the first change arrives.
        return reachabilityManager.getNetworkState().startWithItem(reachabilityManager.getCurrentNetworkType())
    }

    override fun getUnitCourses(unitId: Int): Observable<List<UnitSummary>> {
        return coursesRepository.getCourses(unitId)
    }

    override fun getUnitPair(unitId: Int): Observable<Pair<DownloadItem, CourseUnit>> {
        // first() throws when the unit has no stored download, and fromCallable turns that into an
        // error on the stream; the unit lookup in map likewise errors if no unit comes back for
        // this id.
        return Observable.fromCallable { UnitDownloadStatusJson.from(dbDownloads.getByUnitId(unitId).first()) }
        .subscribeOn(schedulers.io)
        .observeOn(schedulers.backgroundSerial)
        .map { download -> Pair<DownloadItem, CourseUnit>(download, dbCourses.getUnitsByIds(listOf(unitId)).first()) }
        .observeOn(schedulers.main)
    }

    override fun observeUnit(unitId: Int): Flowable<Unit> {
        return dbDownloads.observeUnit(unitId)
        .observeOn(schedulers.main)
        .subscribeOn(schedulers.main)
    }

    override fun loadUnit(course: UnitData, unit: CourseUnit, authToken: Boolean): Observable<Pair<DownloadItem, CourseUnit>> {
        val unitId = unit.id
        return unitContentDownloader.downloadUnit(course, unit, authToken).observeOn(schedulers.backgroundSerial)
        .flatMap {
            // Each emission from the downloader is replaced by a fresh database read of the
            // download row and the unit for the same id.
            getUnitPair(unitId)
        }
        .observeOn(schedulers.main)
    }

    override fun clearUnits() {
        unitContentDownloader.cancelAll()
    }

    override fun deleteUnit(unitId: Int): Observable<Unit> {
        return unitContentDownloader.cancelDownload(unitId)
    }

    override fun reorderUnits(unitId: Int, downloads: List<Int>) {
        unitContentDownloader.enqueueDownloads(unitId, downloads)
    }

    override fun getUnitCourse(unitId: Int, fetchFiles: Boolean): Observable<UnitData> {
        // Both subscription and delivery use backgroundSerial, so callers receive the course off
        // the main thread.
        return coursesRepository.getCourse(unitId, fetchFiles, true)
        .subscribeOn(schedulers.backgroundSerial)
        .observeOn(schedulers.backgroundSerial)
    }

    override fun getUnitProgress(unitId: Int, courseId: Int): Observable<AccessState> {
        // Progress here is the access state that the ItemRepository loads for this unit and
        // course.
        return unitAccessStatusProvider.loadItems(unitId, courseId)
    }
}
