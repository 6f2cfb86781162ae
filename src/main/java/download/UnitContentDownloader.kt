/*
 * Declares what a unit downloader offers: starting a unit's download (with `forceUpdate` to fetch
 * it again) and pausing, resuming, stopping or cancelling the tracked CourseItem tasks by id. It
 * also exposes those tasks as a list and streams them as ActiveDownloadHandle values. startUpdates
 * and stopUpdates switch its update work on and off.
 */
package download

import activedownload.ActiveDownloadHandle
import app.course.progress.UnitData
import app.course2.CourseUnit
import app.course2.DownloadItem
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import items.CourseItem

/** Queues and runs the downloads of units' content for offline use. */
interface UnitContentDownloader {
  fun canStartUnit(unit: CourseUnit, download: DownloadItem): Boolean
  fun downloadUnit(course: UnitData, unit: CourseUnit, forceUpdate: Boolean): Observable<Unit>
  fun observeActiveDownloads(): Flowable<ActiveDownloadHandle>
  fun startUpdates()
  fun stopUpdates()
  /**
   * A null result means no tracked CourseItem matches the id.
   */
  fun findActiveDownload(id: Int): CourseItem?
  fun getCurrentDownloads(): List<CourseItem>
  fun triggerUpdate()
  fun pauseDownloads()
  fun resumeDownloads()
  fun refresh()
  fun reloadDownloads()
  fun cancelUnit(id: Int)
  fun cancelDownload(id: Int): Observable<Unit>
  fun enqueueDownloads(mode: Int, ids: List<Int>)
  fun stopDownload(id: Int): Observable<Unit>
  fun observeUnitDownloaded(unit: CourseUnit): Observable<Boolean>
}
