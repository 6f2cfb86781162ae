package unit

import app.account.UnitSyncApi
import app.course.progress.UnitData
import app.course2.AccessState
import app.course2.CourseUnit
import app.course2.DownloadItem
import app.download.ItemProgress
import app.feedback.BaseAnswerState
import app.unit2.UnitState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * Holds the state of one unit screen and turns refresh requests into view states for it.
 */
class UnitContainerViewModel(
    val useCase: UnitSyncApi
) : UnitState() {

    // Holder class wrapping the view model in a weak reference
    class ViewModelRef(viewModel: UnitContainerViewModel) {
        val viewModel = WeakReference(viewModel)
    }

    /**
     * A WeakReference does not keep this view model reachable on its own.
     */
    val viewModelRef = ViewModelRef(this)

    data class RefreshParams(var reload: Boolean, var triggeredByUser: Boolean) : BaseAnswerState(reload, triggeredByUser) {
        // Counts as correct only when the user triggered the refresh; reload has no effect on it.
        override val isCorrect get() = triggeredByUser
    }

    data class State(
        var position: Int? = null,
        var course: UnitData? = null,
        var unit: CourseUnit? = null,
        var phase: UnitViewState? = null,
        var wasLogged: Boolean = false,
        var shouldRefreshUnit: Boolean = false,
        var doNotReDownloadUnit: Boolean = false
    )

    val state = State()

    sealed class UnitViewState {
        data class Placeholder(val unit: CourseUnit) : UnitViewState()
        data class Downloading(val progress: ItemProgress?) : UnitViewState()
        data class Finished(val unit: CourseUnit, val unitDownloadStatus: DownloadItem) : UnitViewState()
        data class Error(val error: DownloadPhase) : UnitViewState()
        data class NoAccess(val accessStatus: AccessState) : UnitViewState()
    }

    sealed class DownloadPhase {
        object Idle : DownloadPhase()
        object Loading : DownloadPhase()
        object Done : DownloadPhase()

        data class Download(val downloadError: Throwable) : DownloadPhase()
    }

    var presenterRef: WeakReference<SingleUnitViewModel?> = WeakReference(null)
    val refreshRelay = PublishSubject.create<RefreshParams>()

    val refreshStream = createTask<RefreshParams, UnitViewState> {
        // Course and unit must be set before any refresh runs, or error() throws
        // IllegalStateException.
        val currentState = state
        val course = currentState.course
            ?: error("Course cannot be null in UnitContainerViewModel")
        val unit = currentState.unit
            ?: error("Unit cannot be null in UnitContainerViewModel")
        // Each new refresh resets the retry budget that loadUnitState checks.
        retryCount = 0
        return@createTask useCase.getUnitProgress(course.id, unit.id).flatMap(
            { access ->
                // Only a granted unit is loaded; any other access state is shown as it is.
                if (access is AccessState.AccessGranted) loadUnitState(it, course, unit)
                else Observable.just<UnitViewState>(UnitViewState.NoAccess(access))
            },
            false, Int.MAX_VALUE
        ).startWithItem(UnitViewState.Placeholder(unit))
    }

    override fun onStateChanged() {
        // Refreshes only when lifecycleState is 2, the download is missing or incomplete, and the
        // phase is not already Finished.
        if (lifecycleState == 2) {
            val currentUnit = unitDownloadStatus
            if (currentUnit == null || !currentUnit.isDownloaded) {
                if (state.phase !is UnitViewState.Finished) {
                    refreshRelay.onNext(RefreshParams(reload = false, triggeredByUser = false))
                }
            }
        }
    }

    var retryCount = 0
    /** The phase last handed on to the shown child; 1 until the container first passes one on. */
    var phaseCode = 1
    var unitDownloadStatus: DownloadItem? = null

    override fun updateTimer() {

    }

    fun loadUnitState(it: RefreshParams, unitData: UnitData, courseUnit: CourseUnit): Observable<UnitViewState> {
        // Once retryCount reaches 6, no load is attempted and Error(Idle) is emitted.
        if (retryCount >= 6) {
            return Observable.just<UnitViewState>(UnitViewState.Error(DownloadPhase.Idle)) // out of retries
        }
        // A unit a submitted test handed back with its answers (UnitResultCallback) is shown as it is.
        unitDownloadStatus?.takeIf { state.doNotReDownloadUnit }?.let { return Observable.just(UnitViewState.Finished(courseUnit, it)) }
        return useCase.loadUnit(unitData, courseUnit, it.reload).flatMap({ loaded ->
            // An unfinished download is followed: its stored status is read again now and at each change, until it is finished.
            if (loaded.first.isDownloaded) Observable.just(loaded)
            else useCase.observeUnit(unitData.id).toObservable().startWithItem(Unit).flatMap { useCase.getUnitPair(courseUnit.id) }.takeUntil { it.first.isDownloaded }.startWithItem(loaded)
        }, false, Int.MAX_VALUE).map<UnitViewState> { (download, unit) ->
            // A finished download shows the unit; until then its progress is shown.
            unitDownloadStatus = download
            if (download.isDownloaded) UnitViewState.Finished(unit, download)
            else UnitViewState.Downloading(ItemProgress(download.status?.ordinal ?: 1, download.progress ?: 0))
        }.onErrorReturn {
            retryCount++
            UnitViewState.Error(DownloadPhase.Download(it))
        }
    }
}
