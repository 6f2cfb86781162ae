package unit

import app.config.AppConfig
import app.core.util.AppLogger
import app.core.util.ErrorReporter
import app.course.progress.UnitData
import app.course2.Answerable
import app.course2.CourseUnit
import app.media.EventSink
import app.media.Sheet
import app.media.StateRenderer
import app.rx.ErrorRelay
import scheduling.SchedulerProvider
import screen.ScreenNavigator
import app.task.TaskViewModel
import app.media.EventSink.Outcome
import app.account.UnitSyncApi
import app.proxy.StreamServer
import com.jakewharton.rxrelay2.PublishRelay
import app.course2.SubmissionStatus
import io.reactivex.rxjava3.core.Observable

class SingleUnitViewModel(
    crashLog: AppLogger,
    internal val log: ErrorReporter,
    private val config: AppConfig,
    private val schedulers: SchedulerProvider,
    private val webServer: StreamServer,
    private val unitCompletionHelperFactory: EventSink.EventSinkFactory,
    internal val router: ScreenNavigator,
    internal val moodManager: StateRenderer,
    internal val useCase: UnitSyncApi,
) : TaskViewModel() {
    /**
     * Declared before init, so the log there sees the defaults: course id -1 and unit id -1.
     */
    val state = State()

    internal val errors = PublishRelay.create<Throwable>()
    internal val unitCache = ErrorRelay()

    lateinit var session: UnitData

    /**
     * The server runs for the life of the view model and is stopped in onCleared.
     */
    init {
        webServer.start()
        crashLog.logWarning("SCREEN: Single unit (course id ${state.courseId} unit id ${state.unitId})")
    }

    /**
     * Looks up the current id in the cache. The unit is null when it is not cached.
     */
    internal val helpers = createTask<@ParameterName(name = "taskId") Int, EventSink.Outcome> { taskId ->
        val unit = state.unitCache.firstOrNull { it.id == state.unitId }
        return@createTask Observable.create<Outcome> { emitter ->
            // The completion is reported as the unit's completed result of the course, timed from
            // the session's start (taskId); its result comes back through ResultHandler.
            unitCompletionHelperFactory.create(session.id, ResultHandler(unit, emitter, this), { emitter.onComplete() })
                .logResult(unit?.id ?: -1, taskId, SubmissionStatus.completed, true, null)
        }
    }

    override fun onCleared() {
        disposables.dispose()
        webServer.stop()
    }

    /**
     * A position outside the cache gives id -1 rather than throwing. Results arrive on the main
     * scheduler.
     */
    fun observeUnitCompleted(position: Int) = useCase.isCompleted(state.courseId, state.unitCache.getOrNull(position)?.id ?: -1)
        .map { it.isNotEmpty() }
        .observeOn(schedulers.main)

    /**
     * Loads the course and fills the cache with its units for the pager; the pair holds the
     * course and a copy of its units.
     */
    fun loadCourse(): Observable<Pair<UnitData, List<CourseUnit>>> =
        useCase.getUnitCourse(state.courseId, false).map { course ->
            session = course
            state.unitCache.clear()
            state.unitCache.addAll(course.items.orEmpty())
            CourseUnitsZipper(course, state.unitCache.toList())
        }.observeOn(schedulers.main)

    /**
     * Completes a unit as its page asks; the unit in the cache is marked completed on success.
     */
    fun completeUnit(request: UnitCompletionRequest): Observable<UnitCompletionResult> {
        SetFlagAction(this)(true)
        return CompleteUnitAction(this)(request)
            .doOnNext(MarkCompletedAction(this))
            .observeOn(schedulers.main)
            // Cleared on the main thread before the player sees the end, so its bar unlocks (ShowUpdateHandler).
            .doOnTerminate { SetFlagAction(this)(false) }
    }

    /** An answer typed into the question sheet, for the question with that id. */
    class AnswerSubmission(val questionId: Int, val answer: Answerable, val forced: Boolean)

    /**
     * The delayed continue action sends forced = true with null feedback.
     */
    class UnitCompletionRequest(val unitId: Int, val feedback: Answerable?, val forced: Boolean)

    class UnitCompletionResult(val request: UnitCompletionRequest, val isSuccess: Boolean)

    /**
     * -1 marks an id or position that is not set yet.
     */
    data class State(
        var courseId: Int = -1,
        var position: Int = -1,
        var unitId: Int = -1,
        var lastUnitViewedId: Int = -1,
        var isCompleting: Boolean = false,
        var isFullScreen: Boolean = false,
        var previouslyShownUnitPosition: Int = -1,
        var questionSheetState: Sheet.SheetState? = null,
        var feedbackSheetState: Sheet.SheetState? = null,
        val unitCache: MutableList<CourseUnit> = ArrayList(),
        var feedbackText: String = "",
        var feedbackUnitId: Int = -1,
        var lastCompletionResult: Pair<Int, UnitCompletionResult>? = null,
    )
}
