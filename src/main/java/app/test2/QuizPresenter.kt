/*
 * Drives a timed quiz over one course unit, with three tasks sharing QuizState. unitFetcher loads
 * and caches the unit in state.fetchedUnit, and the other two tasks depend on it: without it
 * submitGate yields false and resultFetcher yields nothing. Answers live in answersByIndex and are
 * read through currentAnswers. submitGate checks whether the answers can still reach the unit's
 * limit. resultFetcher scores them and logs through an event sink, whose UnitResultCallback emits
 * the outcome. Results reach the view through the events and scoreUnreachable subjects, and a
 * countdown reposts itself on the main looper every 250 ms.
 */
package app.test2

import app.account.UnitSyncApi
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.content2.ContentClassifier
import app.course2.Answerable
import app.course2.ContentKind
import app.course2.CourseUnit
import app.course2.Gradable
import app.course2.Question
import app.course2.QuestionType
import app.core.util.AppLogger
import sheet.ActionRunnable
import app.media.EventSink
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.media.Sheet
import app.media.StateRenderer
import app.rx.NonZeroCounterFlow
import app.task.TaskViewModel
import app.test.TestStartViewModel
import app.course2.SubmissionStatus
import io.reactivex.rxjava3.core.Observable as RxObservable
import app.util4.AppUtils
import java.lang.ref.WeakReference

class QuizPresenter(
    val crashLog: AppLogger,
    val unitCompletionHelperFactory: EventSink.EventSinkFactory,
    val moodManager: StateRenderer,
    val useCase: UnitSyncApi
) : TaskViewModel() {

    /**
     * Captured on the first tick while running; elapsed time is measured from here.
     */
    var startSeconds: Int? = null
    /**
     * Called once per tick after remainingSeconds is updated.
     */
    var tickCallback: (() -> Unit)? = null
    var finished = false
    /**
     * Gates countDownTimerTicked; while false a tick returns at once and schedules no further
     * tick.
     */
    var timerRunning = false
    var totalSeconds: Int = 0
    /**
     * Recomputed each tick as totalSeconds minus elapsed seconds, clamped to 0.
     */
    var remainingSeconds: Int = 0

    /**
     * startTime defaults to the clock when this state is built, and logResult later receives it as
     * the attempt's start.
     */
    val state = QuizState()
    /**
     * Held weakly; UnitResultCallback reads the view's sessionHandle through it.
     */
    var viewRef = WeakReference<TestStartViewModel>(null)
    val nonZeroCounter = NonZeroCounterFlow()

    // --- Sealed Definitions ---
    sealed class Event {
        object Reset : Event()
        class Failure(val cause: Throwable) : Event()
        object Stopped : Event()
        object Started : Event()
        // Emitted by resultFetcher with the 1-based positions of questions still lacking a usable
        // answer.
        class UnitsLoaded(val payload: Payload) : Event()
    }

    sealed class Payload {
        class IndexPayload(val indices: List<Int>) : Payload()
    }

    sealed class Trigger {
        /**
         * ReloadTrigger runs the mandatory missing-answer check in resultFetcher; TimerTrigger and
         * UserTrigger skip it.
         */
        object ReloadTrigger : Trigger()
        object TimerTrigger : Trigger()
        object UserTrigger : Trigger()
    }

    // --- Data Classes ---
    data class QuizState(
        val startTime: Int = AppUtils.currentTimeSeconds(),
        var courseId: Int = -1,
        var questionId: Int = -1,
        var fetchedUnit: CourseUnit? = null,
        var previouslyShownUnitPosition: Int = -1,
        var initiateTest: Gradable? = null,
        var feedbackSheet: Sheet.SheetState? = null,
        var feedbackText: String = "",
        var isSubmitting: Boolean = false,
        var unitId: Int = -1,
        var submitted: Boolean = false
    )

    // --- Tasks ---

    val unitFetcher: Task<Unit, CourseUnit> = createTask {
        /**
         * A cached unit is returned with no server call. Otherwise fetchItem decides whether to
         * start when initiateTest is set, and a start is assumed when it is not. getUnitPages then
         * loads the unit with one retry, drops null values and caches the result. If fetchItem
         * returns no unit, `null == true` is false, so the start counts as refused.
         */
        state.fetchedUnit?.let { Observable.just(it) } ?: (state.initiateTest?.let {
            // Started only when the server returned the unit with its questions in a fixed order.
            useCase.fetchItem(it, state.courseId).map { result -> result.unit?.let { unit -> !ContentClassifier.hasRandomOrder(unit) } == true }
        } ?: Observable.just(true)).filter { started ->
            // A refused start is reported: Stopped when a snapshot was sent, Reset otherwise.
            if (!started) {
                // Example: the returned unit has random order, so started is false and
                // getUnitPages is never called; with a non-null score the view then gets Stopped.
                crashLog.logWarning(if (state.initiateTest?.score != null) "Error initating test with test_evidence_id: ${state.initiateTest?.score}" else "General error initating test.")
                events.onNext(if (state.initiateTest?.score != null) Event.Stopped else Event.Reset)
            }
            // Only true passes, so getUnitPages is always called with true.
            started
        }.switchMap { fromServer ->
            useCase.getUnitPages(state.questionId, state.courseId, fromServer).retry(1)
                .filter { it.value != null }.map { it.value!! }
                .doOnNext { state.fetchedUnit = it }
        }
    }

    /**
     * With no fetched unit this emits false without a server call. Example: limit 70 and a
     * progress value of 60 emit false and fire scoreUnreachable. With no limit, 95 also fails
     * because 100 is required.
     */
    val submitGate: Task<Unit, Boolean> = createTask {
        state.fetchedUnit?.let {
            useCase.calculateProgress(it, currentAnswers())
                .map { maxScore ->
                    // Without a passing score 100 is needed; an unreachable pass mark is announced.
                    val canPass = maxScore >= (it.settings?.limit ?: 100)
                    if (!canPass) scoreUnreachable.onNext(Unit)
                    canPass
                }
        } ?: Observable.just(false)
    }

    /**
     * PublishSubject replays nothing, so a subscriber sees only the events emitted after it
     * subscribes.
     */
    val events = PublishSubject.create<Event>()
    /**
     * Fired by submitGate whenever the pass mark cannot be reached.
     */
    val scoreUnreachable = PublishSubject.create<Unit>()

    // --- Result Logic ---

    val resultFetcher: Task<Trigger, EventSink.Outcome> = createTask { trigger ->
        state.fetchedUnit?.let { unit ->
            val answers = currentAnswers().toMutableList()

            // Special logic for missing answers in tests
            if (ContentClassifier.getContentType(unit) == ContentKind.test) {
                // The check applies only to mandatory tests on a trigger other than TimerTrigger
                // or UserTrigger, so a timer expiry or a user submit goes straight to scoring.
                if (unit.settings?.isMandatory == true && ContentClassifier.getContentType(unit) == ContentKind.test &&
                    trigger != Trigger.TimerTrigger && trigger !is Trigger.UserTrigger
                ) {
                    if (unit.settings?.isMandatory == true) {
                        val indicesMissing =
                            state.fetchedUnit?.let { ContentClassifier.getChildrenOrEmpty(it) }?.let { questions ->
                                val missing = ArrayList<Int>()
                                // Example: answers stored under keys 0 and 2 with five questions
                                // give a size of 2. Indices 0 and 1 are checked, key 1 is absent,
                                // so missing is [2].
                                for ((index, question) in questions.withIndex()) {
                                    // Only questions within the range of given answers are checked
                                    if (index >= currentAnswers().size) break
                                    val answer = answersByIndex[index]
                                    // Reported positions are 1-based, which is why the index gets
                                    // one added.
                                    if (answer == null || !question.hasAnswer(answer)) missing.add(index + 1)
                                }
                                missing
                            } ?: emptyList()

                        // Any missing question stops the task with no emission, so nothing is
                        // scored or logged.
                        if (indicesMissing.isNotEmpty()) {
                            events.onNext(Event.UnitsLoaded(Payload.IndexPayload(indicesMissing)))
                            return@createTask Observable.empty()
                        }
                    }
                }
            }

            // Each score is mapped to a status: with limit 70, a score of 70 is completed and 69
            // is failed. With no limit, 100 is needed. Inner observables run with unbounded
            // concurrency, and errors are not delayed.
            useCase.calculateScore(unit, answers).flatMap({ score ->
                // The score goes to the unit's event sink, whose answer comes back through
                // UnitResultCallback.
                RxObservable.create<EventSink.Outcome> { emitter ->
                    val status = if (score >= (unit.settings?.limit ?: 100)) SubmissionStatus.completed else SubmissionStatus.failed
                    // A new sink is created per score. Its callback receives the emitter, so the
                    // Outcome arrives only when the sink calls back.
                    unitCompletionHelperFactory.create(unit.id, UnitResultCallback(emitter, this, status, unit)) {}
                        .logResult(unit.id, state.startTime, status, status == SubmissionStatus.completed, score,
                            ContentClassifier.getChildrenOrEmpty(unit), answers)
                }.observeOn(AndroidSchedulers.mainThread())
                    // A submit the server refused is shown as the error it gave.
                    .doOnNext { outcome -> (outcome as? EventSink.Outcome.Failure)?.cause?.let(FailureReporter(this)) }
            },
                false,
                Int.MAX_VALUE
            )
        } ?: Observable.empty()
    }

    val retrySubject = PublishSubject.create<Unit>()

    /**
     * Keys are question positions, and the missing-answer check looks answers up by position.
     */
    val answersByIndex = mutableMapOf<Int, Answerable>()

    // --- Helper Logic ---

    private fun Question.hasAnswer(answer: Answerable): Boolean {
        // A question with no type never counts as answered.
        val qType = type ?: return false
        val inputAnswers = answer.answers

        return when (qType) {
            // Any selected answer suffices.
            QuestionType.MultipleOne ->
                inputAnswers.isNotEmpty()

            QuestionType.DragAndDrop,
            QuestionType.Order,
            QuestionType.Random -> {
                // Ordering types need one answer per option, for example exactly 4 answers for 4
                // options. A missing or empty option list accepts any count.
                val optionCount = distractors?.answers?.size
                optionCount == null || optionCount <= 0 || inputAnswers.size == optionCount
            }

            // Every answer needs a non-empty value; an empty answer list passes because all() is
            // true on empty.
            QuestionType.Match ->
                inputAnswers.all { !it.value.isNullOrEmpty() }

            // Only the first answer counts, and it must be non-empty after trimming.
            QuestionType.FreeText,
            QuestionType.ExtendedFreeText ->
                inputAnswers.firstOrNull()?.value?.let { AppUtils.trimString(it) }?.isNotEmpty() == true

            // Every child needs at least one answer; no children passes.
            QuestionType.LikertScale ->
                answer.children.orEmpty().all { it?.answers?.answers.orEmpty().isNotEmpty() }
        }
    }

    /**
     * Remaining time comes from wall-clock seconds rather than a tick count, so late ticks do not
     * skew it. Example: totalSeconds 60 and 61 s elapsed gives -1, which is clamped to 0, sets
     * finished and stops the timer.
     */
    fun countDownTimerTicked() {
        // A stopped timer returns here without reposting, which ends the 250 ms loop.
        if (!timerRunning) return

        val currentSeconds = AppUtils.currentTimeSeconds()
        if (startSeconds == null) {
            startSeconds = currentSeconds
        }
        val diff = currentSeconds - (startSeconds ?: currentSeconds)
        remainingSeconds = totalSeconds - diff
        if (remainingSeconds < 0) remainingSeconds = 0

        if (remainingSeconds <= 0) {
            finished = true
            timerRunning = false
        }

        // Runs on the final tick too, after finished has been set.
        tickCallback?.invoke()

        // Schedule the next tick on the main thread
        Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(::countDownTimerTicked, 0), 250)
    }

    /**
     * mutableMapOf keeps insertion order, so answers are listed in the order they were first
     * stored, not by position.
     */
    fun currentAnswers() = answersByIndex.values.toList()
}
