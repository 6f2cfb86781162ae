package courses.unitlist

import androidx.lifecycle.ViewModel
import app.account.UnitApi
import app.course.item.CourseAccessState
import app.course.item.getAccessState
import app.course2.AccessState
import app.course2.DownloadStatus
import app.course.progress.UnitData
import app.course3.Course
import app.progress.ItemState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import screen.ScreenNavigator

/**
 * The course details screen's unit list (CourseUnitListFragment): the course's units as rows, and
 * opening a unit in the player once access to it is granted (CourseUnitMapper).
 */
class CourseUnitViewModel(
    private val unitApi: UnitApi,
    val navigator: ScreenNavigator
) : ViewModel() {

    class State(
        var downloadAllRequested: Boolean = false,
        var clearSheetState: CourseUnitListFragment.ClearContentSheetState? = null,
        var request: Request = Request()
    )

    /** A load of the course's units: [refresh] asks the server ([force] even when just asked). */
    class Request(var refresh: Boolean = false, var force: Boolean = false, var loadMore: Boolean = false, var silent: Boolean = false)

    val state = State()

    /** The rows, the unit last viewed (preselected) and where the course stands. */
    class UnitListResult(val units: List<ItemState>, val lastViewedUnitId: Int?, val accessState: CourseAccessState)

    class UnitAccessResult(val accessState: AccessState, val position: Int)

    /** The course as last loaded, whose units download-all fetches. */
    var courseData: UnitData? = null

    fun loadUnits(course: Course, refresh: Boolean): Observable<UnitListResult> =
        unitApi.getUnitCourse(course.id, refresh).map { data ->
            courseData = data
            val units = data.items.orEmpty().map { unit ->
                ItemState().apply {
                    updateFrom(unit)
                    metadata = unitApi.getUnit(unit.id)
                    // Downloaded once its stored download has completed (the row then offers to clear it).
                    updateValue(unitApi.getUnitItems(unit.id).firstOrNull()?.status == DownloadStatus.completed)
                }
            }
            UnitListResult(units, course.sequence, course.getAccessState(units))
        }

    fun openUnit(course: Course, unit: ItemState, position: Int): Observable<UnitAccessResult> =
        unitApi.getUnitProgress(course.id, unit.itemId).observeOn(AndroidSchedulers.mainThread()).map { CourseUnitMapper(this, course, unit, position).apply(it) as UnitAccessResult }

    /** Downloads every unit of the course for offline use. */
    fun downloadAll(): Observable<*> = courseData?.let { data ->
        Observable.fromIterable(data.items.orEmpty()).flatMap { unitApi.loadUnit(data, it, false) }
    } ?: Observable.empty<Unit>()

    /** Removes a unit's downloaded content. */
    fun clearUnit(unitId: Int): Observable<Unit> = unitApi.deleteUnit(unitId)
}
