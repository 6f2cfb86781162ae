package app.ilt.sessions

import app.account.UnitSyncApi
import app.course2.CompletionStatus
import app.course2.CourseGroup
import app.course2.RegistrationAction
import app.course2.SortKeyComparator
import app.media.Sheet
import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import app.unit2.UnitState
import app.util3.ContentUtils
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider

class IltSessionViewModel(private val schedulers: SchedulerProvider, private val useCase: UnitSyncApi) : UnitState() {

    private var state = State()

    val actionProcessor = createTask { action: ActionInfo ->
        val sessionId = action.sessionId
        // courseId comes from the current state, so an action sent before a unit is loaded fails.
        val courseId = state.unitInfo?.courseId
        val unitId = action.unitId
        when {
            // Missing session, unit or course gives one UNKNOWN failure and sends no request.
            sessionId != null && unitId != null && courseId != null -> {
                useCase.prepareDownload(sessionId, unitId, action.action)
                    .flatMap(ActionResultMapper(this@IltSessionViewModel, unitId, courseId), false, Int.MAX_VALUE)
                    .subscribeOn(schedulers.backgroundConcurrent)
                    .observeOn(schedulers.backgroundConcurrent)
            }
            else -> Observable.just<ActionResult>(ActionResult.Failure(ErrorType.UNKNOWN))
        }
    }

    data class Output(val sessions : SharedStream<CreateOnceFirstSubscriber, List<SessionItemModel>>, val errors : SharedStream<CreateOnceFirstSubscriber, ErrorType>, val isLoading : SharedStream<CreateOnceFirstSubscriber, Boolean>)

    sealed class ActionResult {
        class Success(val unitInfo: UnitInfo) : ActionResult()

        class Failure(val error: ErrorType) : ActionResult()
    }

    enum class ErrorType {
        UNKNOWN,
        INVALID_ACTION,
        SESSION_FULL,
        SESSION_EXPIRED,
        USER_NOT_IN_SESSION,
        INVALID_PERMISSION, }

    data class State(
        val unitInfo : UnitInfo? = null,
        val sheetState: Sheet.SheetState? = null,
       )

    data class ActionInfo(val sessionId: Int?, val unitId: Int?, val action: RegistrationAction)

    /**
     * registeredSession is null when there is no unit, no match is found, or fromEvent returns
     * null.
     */
    data class UnitInfo(val sessions: List<SessionItemModel>, val courseId: Int, val unitId: Int, val status: SessionStatus, val registeredSession: SessionItemModel?) {
        companion object {
            fun fromSession(unit: CourseGroup?, courseId: Int, unitId: Int, completionStatus: CompletionStatus?) : UnitInfo {
                val title = ""
                val status = when {
                    // The completion checks come first, so completed or failed wins over any
                    // registration. Missing meta gives position 0 and an empty title.
                    unit != null && ContentUtils.hasContentDescriptor(unit) && completionStatus == CompletionStatus.completed -> SessionStatus.CompletedNameStatus(unit.meta?.position ?: 0, unit.meta?.title ?: title)
                    unit != null && ContentUtils.hasContentDescriptor(unit) && completionStatus == CompletionStatus.failed -> SessionStatus.MissedStatus(unit.meta?.position ?: 0, unit.meta?.title ?: title)
                    // ActiveStatus applies when every child of the found answer is expired. It
                    // also applies when there are no children, because all() is true on an empty
                    // list.
                    unit != null && ContentUtils.hasCorrectAnswer(unit) && ContentUtils.findCorrectAnswer(unit)?.let { registered -> registered.children.orEmpty().all { ContentUtils.isExpired(it) } } == true -> SessionStatus.ActiveStatus
                    unit != null && ContentUtils.hasCorrectAnswer(unit) -> SessionStatus.CompletedStatus
                    else -> SessionStatus.UnavailableStatus
                }

                // Prefer the enabled sessions; fall back to all sessions when none is enabled
                return UnitInfo(unit?.courses.orEmpty().sortedWith(SortKeyComparator()).run { firstOrNull { it.settings?.isEnabled() == true }?.run { filter { it.settings?.isEnabled() == true } } ?: this }.mapNotNull { SessionItemModel.fromEvent(it, status) },
                    courseId, unitId, status, unit?.run { ContentUtils.findCorrectAnswer(this) }?.let { SessionItemModel.fromEvent(it, status) })
            }
        }
    }
}
