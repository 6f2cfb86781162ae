package app.download

import activedownload.ActiveDownloadHandle
import items.CourseItem
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusJson
import app.util4.AppUtils
import app.content2.ContentClassifier
import app.course.progress.UnitData
import dao.CourseDao
import dao.DownloadsDao
import app.util5.UnitTaskFactory
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.AsyncSubject
import io.realm.kotlin.isValid
import java.util.Collections
import app.network.ReachabilityManager
import org.json.JSONObject
import scheduling.SchedulerProvider
import serialization.JsonParser
import app.course2.ContentKind
import app.course2.CourseUnit
import app.course2.DownloadItem
import app.course2.DownloadStatus
import app.entities.DownloadInfo
import app.storage.Lesson
import app.core.util.ErrorReporter
import app.core.util.FileHelper

/**
 * Queues unit downloads and keeps at most maxActiveDownloads of them enabled. Most state changes
 * are posted to the downloader scheduler, so list updates and DB writes run there.
 */
class UnitContentDownloader(
  _folderName: String,
  private val maxAttempts: Int,
  private val concurrency: Int,
  private val log: ErrorReporter,
  private val fileUtil: FileHelper,
  private val schedulers: SchedulerProvider,
  private val reachabilityManager: ReachabilityManager,
  private val dbCourses: CourseDao,
  private val dbDownloads: DownloadsDao,
  private val activeDownloadFactory: UnitTaskFactory,
  private val jsonSerialization: JsonParser
) : download.UnitContentDownloader {

  private val folderName: String = _folderName

  /** DOWNLOADER STATE * */
  private var paused: Boolean = false
  private var started: Boolean = false
  private var stoppingDownloads: Boolean = false
  private var nextPosition: Int = 0
  private var maxActiveDownloads: Int = 0
  /**
   * Starts as a synchronized list, but cleanup and removal replace it with a new plain list. Code
   * holding an earlier reference keeps the old instance.
   */
  private var activeDownloads: MutableList<CourseItem>
  private var activeDownloadsObservable: Flowable<ActiveDownloadHandle>? = null
  private var activeDownloadsEmitter: FlowableEmitter<List<CourseItem>>? = null
  private var statusEmitter: FlowableEmitter<ActiveDownloadHandle>? = null

  init {
    // the downloads root folder must exist
    fileUtil.toFile(_folderName)!!
    activeDownloads = Collections.synchronizedList(mutableListOf())
    // Each subscriber takes the place of the one before it as the receiver of status changes.
    activeDownloadsObservable = Flowable.create({ statusEmitter = it }, BackpressureStrategy.LATEST)
    // Runs later on the downloader thread; until then maxActiveDownloads stays 0. Passing false
    // means no update pass is triggered here.
    schedulers.downloader.scheduleDirect { setMaxDownloads(concurrency, false) }
  }

  /**
   * Check if unit can be started
   */
  override fun canStartUnit(unit: CourseUnit, download: DownloadItem) =
    if (
    // unit can start anytime when connected
      (ContentClassifier.videoHostTypes.contains(ContentClassifier.getContentType(unit)) ||
        !ContentClassifier.isDownloadable(unit) ||
        ContentClassifier.getContentType(unit) == ContentKind.iframe_online_only) && reachabilityManager.isConnected()
    ) {
      // require a short delay between tries even when connected
      AppUtils.currentTimeSeconds() - (download.lastUpdated ?: 0L) > 6
    } else if (
      (ContentClassifier.downloadableTypes.contains(ContentClassifier.getContentType(unit)))
    ) {
      // retry only after a longer delay
      AppUtils.currentTimeSeconds() - (download.totalBytes ?: 0L) > 10 * 60
    } else {
      // Any kind not listed above never starts here. A connected kind that is unreachable and not
      // in retryTypes also never starts. A null try or check time counts as 0.
      false
    }

  /**
   * Create filepath for downloaded content from [download]
   */
  private fun buildUnitFilePath(download: DownloadItem) =
    getUnitGroupPath(download) + "/" + download.downloadedBytes

  /**
   * Only isLocked (the unit's transient completed flag) short-circuits; false goes on to enqueue. The course id is
   * passed as the mode argument.
   */
  override fun downloadUnit(course: UnitData, unit: CourseUnit, forceUpdate: Boolean): Observable<Unit> =
    // nothing to download if the unit is already completed
    if (unit.isLocked) {
      Observable.just(Unit)
    } else {
      val courseId = course.id
      val unitId = unit.id
      // The enqueue runs on the downloader scheduler and the result is delivered on main.
      Observable.create<Unit> { emitter ->
        // A unit gets a new status unless its stored one exists and is not completed; a completed
        // one hands its title and file name (a video host's address, which the finished download
        // stored there) on to the new status, and a video host's unit its path (the metadata its
        // download stored there: a Vimeo unit's captions), and stays downloaded while it is
        // fetched again (completed_but_refreshing).
        val stored = dbDownloads.getByUnitId(unitId).firstOrNull()
        if (stored == null || stored.status == DownloadStatus.completed) {
          val status = createUnitStatus(course, unit).apply {
            stored?.title?.let { title = it }
            stored?.fileName?.let { fileName = it }
            stored?.path?.takeIf { ContentClassifier.isVideoHost(unit) }?.let { path = it }
          }
          dbDownloads.save(status)
          if (stored != null) dbDownloads.updateUnitStatus(status, RefreshingStatusMarker)
        }
        enqueueDownloads(courseId, listOf(unitId))
        emitter.onNext(Unit)
        emitter.onComplete()
      }
        .subscribeOn(schedulers.downloader)
        .observeOn(schedulers.main)
    }

  /**
   * The status changes of the active downloads, from the time of subscribing.
   */
  override fun observeActiveDownloads(): Flowable<ActiveDownloadHandle> =
    activeDownloadsObservable!!
      .observeOn(schedulers.main)

  /**
   * Repeated calls are ignored. Each real change schedules one update pass on the downloader
   * thread.
   */
  override fun startUpdates() {
    // ignore if already started
    if (started) {
      return
    } else {
      // mark downloader started
      started = true
      // schedule update
      schedulers.downloader.scheduleDirect { updateDownloads() }
    }
  }

  override fun stopUpdates() {
    // ignore if already stopped
    if (!started) {
      return
    } else {
      // mark downloader stopped
      started = false
      // schedule update
      schedulers.downloader.scheduleDirect { updateDownloads() }
    }
  }

  /**
   * Linear scan that returns the first entry with that unitId, or null.
   */
  override fun findActiveDownload(id: Int): CourseItem? {
    for (activeDownload in activeDownloads) {
      if (activeDownload.unitId == id) {
        return activeDownload
      }
    }
    return null
  }

  /**
   * Returns the current list object, not a copy. Later cleanup or removal replaces the field, so
   * this reference goes stale.
   */
  override fun getCurrentDownloads(): List<CourseItem> = activeDownloads

  override fun triggerUpdate() {
    schedulers.downloader.scheduleDirect { updateDownloads() }
  }

  /**
   * The flag is set on the caller's thread; cleanup runs later on the downloader thread.
   */
  override fun pauseDownloads() {
    // ignore if already paused
    if (paused) {
      return
    } else {
      // otherwise mark paused
      paused = true
      schedulers.downloader
        .scheduleDirect { cleanupActiveDownloads() }
    }
  }

  /**
   * Cleanup runs before the update so entries that are no longer running are dropped before the
   * enabled count is checked.
   */
  override fun resumeDownloads() {
    // ignore if already running
    if (!paused) {
      return
    }
    // otherwise resume
    paused = false
    schedulers.downloader
      .scheduleDirect {
        cleanupActiveDownloads()
        updateDownloads()
      }
  }

  override fun refresh() {
    schedulers.downloader.scheduleDirect { cleanupActiveDownloads() }
  }

  /**
   * Same cleanup-then-update order as resumeDownloads, but leaves paused unchanged.
   */
  override fun reloadDownloads() {
    schedulers.downloader.scheduleDirect {
      cleanupActiveDownloads()
      updateDownloads()
    }
  }

  /**
   * Passes the paused state to every active download and drops the ones no longer running
   */
  internal fun cleanupActiveDownloads() {
    for (activeDownload in activeDownloads) {
      activeDownload.setNetworkAllowed(paused)
    }
    log.reportError(
      "ActiveDownloads BEFORE CLEANUP: ${activeDownloads.size}",
      "UnitContentDownloader"
    )
    // Builds a new list holding only running entries, then emits that new list.
    activeDownloads = activeDownloads.filter { it.isRunning }.toMutableList()
    notifyActiveDownloads()
    log.reportError(
      "ActiveDownloads AFTER CLEANUP: ${activeDownloads.size}",
      "UnitContentDownloader"
    )
  }

  internal fun updateDownloads() {
    // skip when offline, when updates are stopped, while downloads are being stopped
    // or when the maximum of concurrent downloads is already running
    if (!reachabilityManager.isConnected() ||
      !started ||
      stoppingDownloads ||
      activeDownloads.count { it.isEnabled } == maxActiveDownloads
    ) {
      return
    }

    // This runs when the max is lowered below the enabled count. For example, 3 enabled with a max
    // of 1 stops 2 and sets them queued. stopDownloads runs its own update pass.
    val countEnabled = activeDownloads.count { it.isEnabled }
    if (countEnabled > maxActiveDownloads) {
      val countToStop = countEnabled - maxActiveDownloads
      log.reportError(
        "UpdateDownloads TOO MANY DOWNLOADS: $countEnabled, MAX: $maxActiveDownloads, STOPPING: $countToStop",
        "UnitContentDownloader"
      )
      // stop the extra downloads
      stopDownloads(countToStop, DownloadStatus.queued)
      return
    }

    // get statuses for all available downloads so we can choose one to download
    val availableDownloads = dbDownloads.getPendingDownloads()

    val statusesToUpdateAsQueued = mutableListOf<DownloadItem>()
    // Positions restart at 0 only when the table has no statuses at all.
    if (availableDownloads.isEmpty()) {
      nextPosition = 0 // reset collection position
    }
    statusLoop@ for (downloadStatus in availableDownloads) {

      // Realm objects that are no longer valid are skipped and don't count toward the max.
      if (downloadStatus.isValid()) {
        // skip temporary statuses
        if (downloadStatus.isDeleted) {
          continue
        }

        // skip metadata-only statuses while paused
        if (downloadStatus.status == DownloadStatus.completed_metadata_only && paused) {
          continue@statusLoop
        }

        // statuses outside the running states are set back to queued
        val status = downloadStatus.status
        // && binds tighter than ||. This is true when the status is outside the four listed
        // states, or is metadata-only while not paused. Metadata-only while paused was already
        // skipped above.
        if (status != DownloadStatus.queued &&
          status != DownloadStatus.downloading &&
          status != DownloadStatus.post_processing &&
          status != DownloadStatus.completed_metadata_only ||
          (status == DownloadStatus.completed_metadata_only && !paused)
        ) {
          // we store updates to be done later
          statusesToUpdateAsQueued.add(UnitDownloadStatusJson.from(downloadStatus))
        }

        // skip if this unit is already being downloaded
        val activeDownload = findActiveDownload(downloadStatus.unitId)
        // The re-queue entry above is recorded even when the unit is already active.
        if (activeDownload != null) {
          continue
        }

        // An exception from startDownload is logged and the loop moves on to the next status.
        try {
          // download was not found, so start downloading
          startDownload(downloadStatus)
        } catch (err: Throwable) {
          // we had an error while running the download, log it
          log.reportDebug(
            "\u26d4 Error starting download: $err",
            "UnitContentDownloader"
          )
        }

        // check if we reached max allowable downloads
        if (activeDownloads.count { it.isEnabled } >= maxActiveDownloads) {
          // Uses >= so the loop also ends if the enabled count went past the max.
          break@statusLoop
        }
      } // end if (downloadStatus.isValid())
    }

    if (statusesToUpdateAsQueued.isNotEmpty()) {
      dbDownloads.updateStatuses(statusesToUpdateAsQueued) { statusesToUpdate ->
        for (statusToUpdate in statusesToUpdate) {
          statusToUpdate.setStatus(DownloadStatus.queued)
        }
      }
      // Another pass runs after the writes so the re-queued statuses can be picked up.
      updateDownloads()
    }
  }

  /**
   * Start downloading
   */
  private fun startDownload(downloadStatus: Lesson): CourseItem {

    // copy the status
    val downloadMutable = UnitDownloadStatusJson.from(downloadStatus)

    // create the active download for this status
    val activeDownload = activeDownloadFactory.create(downloadMutable, buildUnitFilePath(downloadMutable))

    // new download created, add it to active entries
    activeDownloads.add(activeDownload)

    // notify UI on active downloads
    notifyActiveDownloads()

    // pass the current paused state
    activeDownload.setNetworkAllowed(paused)
    activeDownload.setEnabled(true)

    // mark this download paused if unit is marked as refreshing
    activeDownload.setPaused(downloadMutable.status == DownloadStatus.completed_but_refreshing)

    // we might have an existing download, so create directory if not there yet
    try {
      // A failure here is swallowed; the download starts regardless.
      createUnitDirectory(downloadMutable)
    } catch (ignore: Throwable) {
      // ignore
    }

    log.reportError(
      "\u25b6\ufe0f STARTING -> " +
        activeDownload,
      "UnitContentDownloader"
    )

    // subscribe to status for this download
    activeDownload.getStatusFlowable()
      .subscribeOn(schedulers.downloader)
      .observeOn(schedulers.downloader)
      .subscribe(
        // publish status changes
        { _ ->
          statusEmitter?.onNext(ActiveDownloadEntry(downloadMutable, activeDownload))
        },
        // handle error here
        { _ ->
          // a failed unpacking (state 10) is not retried, any other failure is
          dbDownloads.updateUnitStatus(downloadMutable, if (activeDownload.status.state == 10) PausedNoRetryStatusMarker else PausedRetryStatusMarker)
          stopActiveDownload(activeDownload)
          // The error path stops and removes the entry but starts nothing new. Only the completion
          // path calls updateDownloads.
          notifyActiveDownloads()
        },
        // remove active download here
        {
          // Entries with a null unitId are not removed here. The next download is attempted either
          // way.
          dbDownloads.updateUnitStatus(downloadMutable, CompletionStatusUpdater(activeDownload))
          activeDownload.unitId?.let { removeActiveDownload(it) }
          updateDownloads()
        }
      )

    // Starts only after the status subscription is attached.
    activeDownload.start()
    return activeDownload
  }

  /**
   * A status counts as missed when it is not completed and no active entry's unitId equals its
   * getDownloadedBytes().
   */
  internal fun syncDownloadStatuses(lessonStatuses: List<DownloadInfo>) {

    // check for any missed downloads
    val missedDownloads = mutableListOf<Int>()
    for (downloadStatusItem in lessonStatuses) {
      // make sure we have this download in case service was killed or something happened
      if (downloadStatusItem.status != DownloadStatus.completed &&
        findActiveDownload(downloadStatusItem.downloadedBytes) == null
      ) {
        missedDownloads.add(downloadStatusItem.downloadedBytes)
      }
    }
    // With nothing missed, no entry is stopped and no enqueue happens; only an update pass runs.
    if (missedDownloads.isEmpty()) {
      updateDownloads()
      return
    }

    // if we have statuses, stop any download that is not active anymore
    if (activeDownloads.isNotEmpty()) {
      val activeDownloadsToStop = mutableListOf<CourseItem>()

      // Active entries with no matching status in lessonStatuses are stopped and removed.
      activeDownloadsLoop@ for (activeDownload in activeDownloads) {

        for (lessonStatus in lessonStatuses) {

          if (lessonStatus.downloadedBytes ==
            activeDownload.unitId
          ) {

            continue@activeDownloadsLoop
          }
        }
        activeDownloadsToStop.add(activeDownload)
      }

      // stop all downloads marked for stopping (if any)
      for (activeDownload in activeDownloadsToStop) {
        stopActiveDownload(activeDownload)
        notifyActiveDownloads()
      }
    }

    // start downloading the ones we might have missed
    nextPosition = dbDownloads.queueUnits(
      missedDownloads,
      nextPosition,
      paused
    )
    // By this point the missed ids are enqueued, and nextPosition holds the position enqueue
    // returned.
    updateDownloads()
  }

  /**
   * Stops every active download as the app's data is cleared and drops them; runs on the
   * downloader thread. */
  fun cancelAll() {
    schedulers.downloader.scheduleDirect {
      for (activeDownload in activeDownloads) {
        activeDownload.stop(true)
      }
      activeDownloads = mutableListOf()
      notifyActiveDownloads()
    }
  }

  /**
   * This function runs the code inside on downloader thread */
  override fun cancelUnit(id: Int) {
    // Drops the entry from the list only; stop() is not called on it.
    schedulers.downloader.scheduleDirect { removeActiveDownload(id) }
  }

  override fun cancelDownload(id: Int): Observable<Unit> {
    // Told once the unit's content is gone, even to a caller subscribing after that.
    val status = AsyncSubject.create<Unit>()
    schedulers.downloader.scheduleDirect {
      // CompletedUnitsRunnable's body: stops the unit's downloads, deletes its stored files and rows, then tells.
      val statuses = dbDownloads.getByUnitId(id)
      activeDownloads.filter { it.unitId == id }.forEach { it.stop(true) }
      statuses.forEach { stored -> stored.path?.let { fileUtil.deleteFile(it) } }
      dbDownloads.deleteByUnitId(id)
      removeActiveDownload(id)
      status.onNext(Unit)
      status.onComplete()
    }
    return status.hide()
  }

  override fun enqueueDownloads(mode: Int, ids: List<Int>) {
    if (ids.isEmpty()) {
      return
    }

    log.reportError("*** ENQUEUEING -> $ids", "UnitContentDownloader")
    // The statuses load on the downloader scheduler. If the query fails, a plain update pass still
    // runs.
    dbDownloads.observeByUnitIds(ids).take(1)
      .subscribeOn(schedulers.downloader)
      .subscribe(
        { statuses ->
          syncDownloadStatuses(statuses)
        },
        { _ ->
          updateDownloads()
        }
      )
  }

  /**
   * This function runs the code inside on downloader thread */
  override fun stopDownload(id: Int): Observable<Unit> {
    // mark active download as stopped
    for (activeDownload in activeDownloads) {
      if (activeDownload.unitId == id) {
        // This runs on the caller's thread; the list removal below is scheduled on the downloader
        // thread.
        activeDownload.stop(true)
        break
      }
    }
    // Told once the entry is gone, even to a caller subscribing after that.
    val status = AsyncSubject.create<Unit>()
    schedulers.downloader
      .scheduleDirect { removeActiveDownload(id); status.onNext(Unit); status.onComplete() }
    return status.hide()
  }

  /**
   * Stop active downloads and set their status to [requestedStatus]
   */
  internal fun stopDownloads(count: Int, requestedStatus: DownloadStatus) {
    // check input
    if (count < 1) {
      return
    }

    // While set, updateDownloads returns at its guard. It must be cleared on every exit.
    stoppingDownloads = true

    // refuse to stop downloads if we are not running any
    if (activeDownloads.size < 1) {
      // Reset here so an early exit doesn't leave updates blocked.
      stoppingDownloads = false
      return
    }

    // stop downloads in priority order until the requested count is reached
    val lowestPriorityUnitsIds = activeDownloads.mapNotNull(CourseItem::unitId)
    val lowPriorityDownloadItems = dbDownloads.getByUnitIds(lowestPriorityUnitsIds)
    val downloadStatusesToStopAsQueued = arrayListOf<DownloadItem>()
    var downloadsStopped = 0
    log.reportError(
      "\u26a0\ufe0f HAVE TO STOP $count DOWNLOADS AND SET STATUS TO $requestedStatus",
      "UnitContentDownloader"
    )
    // Iterates a sorted copy, so removals made by stopActiveDownload don't disturb the loop. With
    // 5 active and count 2, the first two in DownloadPriorityComparator order are stopped.
    for (activeDownload in activeDownloads.sortedWith(DownloadPriorityComparator.INSTANCE as Comparator<CourseItem>)) {
      log.reportError(
        "\u23f8\ufe0f REQUESTED STOP -> $activeDownload",
        "UnitContentDownloader"
      )
      // stop this download
      stopActiveDownload(activeDownload)
      // request to update status to stopped
      for (existingStatus in lowPriorityDownloadItems) {
        // Only statuses not already at requestedStatus, completed or completed_metadata_only are
        // rewritten.
        if (existingStatus.downloadedBytes == activeDownload.unitId &&
          existingStatus.status != requestedStatus &&
          existingStatus.status != DownloadStatus.completed &&
          existingStatus.status != DownloadStatus.completed_metadata_only
        ) {
          // we store updates to be done later
          downloadStatusesToStopAsQueued.add(UnitDownloadStatusJson.from(existingStatus))
        }
      }
      downloadsStopped++
      if (downloadsStopped == count) {
        break
      }
    }
    // refresh UI on active downloads
    notifyActiveDownloads()
    // set status for all downloads that were stopped so we can try them later
    dbDownloads.updateStatuses(downloadStatusesToStopAsQueued) { statusesToPause ->
      for (downloadStatus in statusesToPause) {
        // skip temporary statuses
        if (!downloadStatus.isDeleted) {
          // Temporary statuses keep whatever status they had.
          downloadStatus.setStatus(requestedStatus)
        }
      }
    }
    // stoppingDownloads is still true here, so this pass returns at the guard.
    updateDownloads()
    stoppingDownloads = false
  }

  /**
   * stop(false) runs even when the entry is not in the list. Removal happens only if an equal
   * entry is found.
   */
  internal fun stopActiveDownload(activeDownload: CourseItem) {
    activeDownload.stop(false)
    if (activeDownloads.find { it == activeDownload } != null) {
      activeDownloads.remove(activeDownload)
    }
    log.reportError(
      "\u23f9 STOPPED -> $activeDownload -> Active downloads remaining: ${activeDownloads.size}",
      "UnitContentDownloader"
    )
  }

  /**
   * Swaps the busy entry for currentUnitId with the one at index 0. Returns null when it is absent
   * or not busy.
   */
  internal fun facilitate(currentUnitId: Int): CourseItem? {
    val iterator = activeDownloads.listIterator()
    while (iterator.hasNext()) {
      val runningDownload = iterator.next()
      if (runningDownload.unitId == currentUnitId) {
        // bring this one first in collection
        return if (runningDownload.isBusy) {
          // If the match is already at index 0, both writes store the same element.
          iterator.set(activeDownloads[0])
          activeDownloads[0] = runningDownload
          runningDownload
        } else {
          // unit is not busy, so we must wait for some time first
          null
        }
      }
    }
    return null
  }

  /**
   * Notifies user interface about current active downloads
   */
  internal fun notifyActiveDownloads() {

    // Emits the current list object itself.
    activeDownloadsEmitter?.onNext(activeDownloads)
  }

  /**
   * Remove active download by download id.
   * Then notify UI about this, so we can refresh status
   */
  internal fun removeActiveDownload(id: Int) {
    // Removes every entry with that unitId by building a new list. stop() is not called.
    log.reportError(
      "ActiveDownloads BEFORE REMOVING $id: ${activeDownloads.size}",
      "UnitContentDownloader"
    )
    // if id exists, remove the download from collection
    activeDownloads = activeDownloads.filter { it.unitId != id }.toMutableList()
    // notify UI to update active downloads
    notifyActiveDownloads()
    log.reportError(
      "ActiveDownloads AFTER REMOVING $id: ${activeDownloads.size}",
      "UnitContentDownloader"
    )
  }

  /**
   * Example: folderName "root" and group 12 give "root/12"; buildUnitFilePath then appends "/" +
   * getDownloadedBytes().
   */
  internal fun getUnitGroupPath(download: DownloadItem) =
    folderName + "/" + download.groupId

  /**
   * Helper function to write JSON entry for this course to identify which folder holds which course */
  internal fun writeCourseInfoFile(unitGroupPath: String, course: UnitData) {
    // The course name is the key and the literal "name" is the value. A null name gives an empty
    // key.
    val etcMap = mapOf(
      (course.name ?: "") to "name"
    )
    try {
      val json = JSONObject(etcMap).toString()
      // Nothing is written when toFile returns null, and nothing is logged.
      fileUtil.toFile("$unitGroupPath/id.json")?.let {
        try {
          it.writeText(json)
        } catch (ignore: Throwable) {
          log.reportDebug("\u26d4 **** ERROR: Could not create id.json file for course: ${course.name ?: ""}", "UnitContentDownloader")
        }
      }
    } catch (ignore: Throwable) {
      log.reportDebug("\u26d4 **** ERROR: Could not generate json for id.json file for course: ${course.name ?: ""}", "UnitContentDownloader")
    }
  }

  /**
   * Creates the unit directory to download content into
   */
  @Throws(Throwable::class)
  internal fun createUnitDirectory(download: DownloadItem) {
    val unitFilePath = buildUnitFilePath(download)
    if (unitFilePath.isEmpty()) {
      log.reportDebug(
        "\u26d4 **** ERROR: Could not create directory for unit: ${download.downloadedBytes}. No unit filePath provided.)",
        "UnitContentDownloader"
      )
      throw DownloadErrorCode.GENERAL.rawValue
    }
    fileUtil.canRead(unitFilePath)
  }

  /**
   * Creates a download status for [unit] of [course].
   * Also, a directory and a course info file are created for it.
   */
  internal fun createUnitStatus(course: UnitData, unit: CourseUnit): DownloadItem {

    // create unit status Json
    val unitStatusJson = UnitDownloadStatusJson().apply {
      unitId = unit.id
      groupId = course.id
      status = DownloadStatus.not_downloaded

      // find the index inside the given collection
      val indexOf = course.items?.indexOfFirst { it.id == unit.id }
      // A null units list gives 0 here; an index of -1 is raised to 0 below.
      rank = indexOf ?: 0
      // make sure this position is >= 0
      if (rank < 0) {
        rank = 0
      }

      isDeleted = false

      // order this unit in the parent course list
      var courseIndexOf = 0
      val units = (course.items ?: emptyList()).iterator()
      while (units.hasNext() && units.next().id != unit.id) {
        courseIndexOf++
      }
      // This overwrites the earlier ranking. If the unit is missing, it equals the unit count; for
      // example, 3 units and no match give 3.
      rank = courseIndexOf
    }

    // Computed after the fields are set, because the path uses this object's group id and
    // getDownloadedBytes().
    unitStatusJson.path = buildUnitFilePath(unitStatusJson)

    nextPosition++
    // make sure we have a directory for where we going to store content
    try {
      // create directory
      createUnitDirectory(unitStatusJson)
      // A directory or info-file failure is only logged; the status is still returned.
      writeCourseInfoFile(getUnitGroupPath(unitStatusJson), course)
    } catch (ignore: Throwable) {
      log.reportDebug("\u26d4 **** ERROR: Could not create directory for course: ${course.name ?: ""} - unit: ${unitStatusJson.downloadedBytes}", "UnitContentDownloader")
    }
    return unitStatusJson
  }

  /**
   * A null value maps to false.
   */
  override fun observeUnitDownloaded(unit: CourseUnit): Observable<Boolean> =
    dbDownloads
        .observeByUnitId(unit.id)
        .map { it.firstOrNull()?.isDownloaded == true }

  /**
   * The update pass runs only when filesCleaned is true; otherwise the new max applies on the next
   * pass.
   */
  internal fun setMaxDownloads(maxActiveDownloads: Int, filesCleaned: Boolean) {
    this.maxActiveDownloads = maxActiveDownloads
    if (filesCleaned) {
      // resume downloads if possible
      updateDownloads()
    }
  }

  /**
   * Each constant holds one Throwable instance, so every throw of GENERAL rethrows the same
   * object.
   */
  enum class DownloadErrorCode(val rawValue: Throwable) {
    GENERAL(Throwable("general"))
  }

  /**
   * Pairs the status copy with its active download for statusEmitter subscribers.
   */
  class ActiveDownloadEntry(
    val unitDownloadStatus: DownloadItem,
    override val activeDownload: CourseItem
  ) : ActiveDownloadHandle
}
