/*
 * Holds a unit's sessions and sheet state in one mutable State, which is also exposed as
 * savedState. It runs registration actions through a task built by createTask. For each
 * ActionInfo, the task sends the action with prepareDownload. On success it reloads the unit pages
 * and maps them to a UnitInfo result. On refusal it maps the SessionError to an ErrorType.
 * ActionHandler wraps that task for callers, giving its loading flag and a way to feed it a stream
 * of actions.
 */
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
import app.account.OperationResult
import app.course2.SessionError
import nullable.Nullable
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider

class IltSessionViewModel(private val schedulers: SchedulerProvider, internal val useCase: UnitSyncApi) : UnitState() {

    /** The unit's sessions and the sheet's state, kept across the fragment's views. */
    val selection = State()

    /** The same state, as the fragment reads it back after a restore. */
    val savedState: State
        get() = selection

    /** Register and unregister requests; their results, as they finish. */
    val actionHandler = ActionHandler(this)

    /**
     * The task checks the IDs before calling the API. If the session ID, the unit ID or the
     * current course ID is null, it emits Failure(UNKNOWN) and never calls the API.
     */
    val actionProcessor = createTask { action: ActionInfo ->
        val sessionId = action.sessionId
        // The course ID is read from selection when the action runs. An action sent before
        // unitInfo is set therefore fails as UNKNOWN.
        val courseId = selection.unitInfo?.courseId
        val unitId = action.unitId
        when {
            sessionId != null && unitId != null && courseId != null -> {
                // The flatMap passes delayErrors false and maxConcurrency Int.MAX_VALUE. Inner
                // streams run without limit, and the first error ends the result stream at once.
                // Both subscription and delivery use the background scheduler.
                useCase.prepareDownload(unitId, sessionId, action.action)
                    .flatMap({ result ->
                        // A refused action reports its reason; otherwise the unit is read again
                        // for its new registration.
                        if (result is OperationResult.Error) Observable.just<ActionResult>(ActionResult.Failure(ErrorType.from(result.error)))
                        else useCase.getUnitPages(unitId, courseId, true)
                            .map(SessionItemMapper(this@IltSessionViewModel))
                            .filter(HasResultFilter)
                            .map(ResultValueExtractor)
                    }, false, Int.MAX_VALUE)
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
        INVALID_PERMISSION, ;

        companion object {
            /**
             * This is a when expression with no else, so it must cover every SessionError. A new
             * constant will not compile until it is mapped here.
             */
            fun from(error: SessionError): ErrorType = when (error) {
                SessionError.unknown -> UNKNOWN
                SessionError.invalid_action -> INVALID_ACTION
                SessionError.session_full -> SESSION_FULL
                SessionError.session_expired -> SESSION_EXPIRED
                SessionError.user_not_in_session -> USER_NOT_IN_SESSION
                SessionError.invalid_permissions -> INVALID_PERMISSION
            }
        }
    }

    /**
     * Both fields are vars, changed in place. Readers through savedState and content see the same
     * object, not a copy.
     */
    data class State(
        var unitInfo : UnitInfo? = null,
        var sheetState: Sheet.SheetState? = null,
       ) {
        val content: UnitInfo?
            get() = unitInfo
    }

    data class ActionInfo(val sessionId: Int?, val unitId: Int?, val action: RegistrationAction)

    data class UnitInfo(val sessions: List<SessionItemModel>, val courseId: Int, val unitId: Int, val status: SessionStatus, val registeredSession: SessionItemModel?) {
        val selectedSession: SessionItemModel?
            get() = registeredSession

        companion object {
            /** The session the user is registered in, if any. */
            fun registeredEvent(unit: CourseGroup) = unit.courses.orEmpty().firstOrNull { SessionItemModel.isRegistered(it) }

            /**
             * Status is chosen by the first case that matches. Meta plus completed gives
             * NamedStatus. Meta plus failed gives CodedStatus, with position 0 and an empty title
             * when meta lacks them. A registered event follows, and anything else, including a
             * null unit, is UnavailableStatus. Sessions are sorted with SortKeyComparator, and
             * those for which fromEvent returns null are dropped. The registered session is built
             * with the same status.
             */
            fun fromSession(unit: CourseGroup?, courseId: Int, unitId: Int, completionStatus: CompletionStatus?) : UnitInfo {
                val title = ""
                val status = when {
                    unit?.meta != null && completionStatus == CompletionStatus.completed -> SessionStatus.NamedStatus(unit.meta?.position ?: 0, unit.meta?.title ?: title)
                    unit?.meta != null && completionStatus == CompletionStatus.failed -> SessionStatus.CodedStatus(unit.meta?.position ?: 0, unit.meta?.title ?: title)
                    // all() returns true on an empty list. A registered event with no children
                    // therefore gets ActiveStatus, as does one whose children have all expired.
                    unit != null && registeredEvent(unit)?.let { registered -> registered.children.orEmpty().all { SessionItemModel.isExpired(it) } } == true -> SessionStatus.ActiveStatus
                    // Reached only when the registered event has some child that has not expired.
                    unit != null && registeredEvent(unit) != null -> SessionStatus.CompletedStatus
                    else -> SessionStatus.UnavailableStatus
                }

                // Prefer the enabled sessions; fall back to all sessions when none is enabled
                return UnitInfo(unit?.courses.orEmpty().sortedWith(SortKeyComparator()).run { firstOrNull { it.settings?.isEnabled == true }?.run { filter { it.settings?.isEnabled == true } } ?: this }.mapNotNull { SessionItemModel.fromEvent(it, status) },
                    courseId, unitId, status, unit?.run { registeredEvent(this) }?.let { SessionItemModel.fromEvent(it, status) })
            }
        }
    }

    /**
     * Runs register and unregister actions one at a time through actionProcessor; loading is true
     * while one runs.
     */
    class ActionHandler(private val viewModel: IltSessionViewModel) {
        /**
         * Reads the processor's flag on every access, not a cached copy.
         */
        val loading: SharedStream<CreateOnceFirstSubscriber, Boolean> get() = viewModel.actionProcessor.isLoading

        /**
         * The actions stream is handed to actionProcessor.run as is. The results arrive in the
         * order that stream produces them.
         */
        fun perform(actions: SharedStream<CreateOnceFirstSubscriber, ActionInfo>): Observable<ActionResult> =
            viewModel.actionProcessor.run(actions)
    }
}
