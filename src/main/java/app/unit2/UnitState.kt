/*
 * Per-unit view model holding a page's session, lifecycle and countdown values. Every
 * lifecycleState assignment reruns updateTimer. That starts a countdown only for a displayed,
 * started, incomplete timed unit, and resets the timer whenever the page is not displayed. While
 * counting, countDownTimerTicked reschedules itself on the main looper every 250 ms, recomputes
 * the seconds left and calls onTick so the page can redraw or submit. The fragment reads and
 * writes these fields directly.
 */
package app.unit2

import android.os.Handler
import android.os.Looper
import app.content2.ContentClassifier
import app.course.progress.UnitData
import app.course2.CompletionStatus
import app.course2.CourseUnit
import app.course2.UploadKind
import sheet.ActionRunnable
import app.task.TaskViewModel
import app.util4.AppUtils
import unit.UnitContainerViewModel

open class UnitState : TaskViewModel() {
    var countingDown: Boolean = false
    /**
     * Time of the first tick of the current countdown; null until then, and cleared by reset.
     */
    var lastTickTime: Int? = null
    var startTime: Int? = null

    var timeLimit: Int = 0
    var remainingSeconds: Int = 0
    var elapsedSeconds: Int = 0
    var timeExpired: Boolean = false
    var submitted: Boolean = false
    var started: Boolean = false
    /**
     * Set by the fragment to a callback holding only a weak reference to it; invoked once per
     * tick.
     */
    var onTick: (() -> Unit)? = null

    /**
     * -1 until the fragment copies its pager position in.
     */
    var pagerPosition: Int = -1

    open var unit: CourseUnit? = null

    internal var sessionHandle: UnitContainerViewModel.ViewModelRef? = null

    var progressTracker: UnitData? = null

    var counter: Int = 0

    // 1 initial, 2 displayed, 3 preloaded or suspended, 4 destroyed
    var lifecycleState: Int = 1
        set(value) {
            // Any assignment, even of the same value, reruns updateTimer and onStateChanged.
            field = value
            updateTimer()
            onStateChanged()
        }

    open fun onStateChanged() {
    }

    /**
     * Returns without rescheduling once countingDown is false, so the loop ends after expiry or
     * reset. For example, limit 60 with the first tick at 1000 and now 1045 gives elapsed 45 and
     * remaining 15. At 0 it expires, stops counting and marks the unit completed, but still
     * invokes onTick and schedules one last tick, which returns at once.
     */
    open fun countDownTimerTicked() {
        if (!countingDown) return
        // A page that stops being displayed mid-countdown is reset instead of continuing to count.
        if (lifecycleState != 2) {
            reset()
            return
        }
        elapsedSeconds = elapsedSinceLast()
        val remaining = timeLimit - elapsedSeconds
        remainingSeconds = if (remaining < 0) 0 else remaining
        if (remainingSeconds <= 0) {
            timeExpired = true
            countingDown = false
            unit?.status = CompletionStatus.completed
        }
        onTick?.invoke()

        Handler(Looper.getMainLooper())
            .postDelayed(
                ActionRunnable(
                    this::countDownTimerTicked, 0
                ),
                250L
            )
    }

    /**
     * The first call records now as lastTickTime and returns 0. Later calls never advance it, so
     * the result is the seconds since the countdown's first tick.
     */
    open fun elapsedSinceLast(): Int {
        val now = AppUtils.currentTimeSeconds()
        val lastTick = lastTickTime
        if (lastTick == null) {
            lastTickTime = now
        }
        return now - (lastTickTime ?: now)
    }

    /**
     * The time limit comes from the unit's minScore; a missing unit or value gives 0.
     */
    open fun unitTimeLimit(): Int {
        return if(unit!=null) unit!!.minScore ?: 0 else 0
    }

    /**
     * Clears all countdown values so a later updateTimer can start fresh; started, submitted and
     * startTime are kept.
     */
    fun reset() {
        lastTickTime = null
        countingDown = false
        timeExpired = false
        timeLimit = 0
        elapsedSeconds = 0
        remainingSeconds = 0
    }

    /**
     * A unit is timed when its upload mode is time or it is a timed video. The countdown starts
     * only if the unit is not completed, the page is displayed (2), and the session is started,
     * not counting and not expired. A timed video needs a limit above 0, while a time upload
     * accepts 0, which expires on the first tick. In any other state, a page that is not displayed
     * is reset.
     */
    open fun updateTimer() {
        val unit = unit
        val usesTimer = unit?.uploadMode == UploadKind.time ||
                (unit != null && ContentClassifier.isTimedVideo(unit))
        val isIncompleteVisible = lifecycleState == 2

        if (unit?.status != CompletionStatus.completed && usesTimer) {
            if (isIncompleteVisible) {
                if (started && !countingDown && !timeExpired) {
                    timeLimit = unitTimeLimit()
                    if (unit != null && ContentClassifier.isTimedVideo(unit)) {
                        if (timeLimit <= 0) return
                    } else if (timeLimit < 0) {
                        return
                    }
                    timeExpired = false
                    countingDown = true
                    countDownTimerTicked()
                    return
                }
            }
        }
        if (lifecycleState != 2) {
            reset()
        }
    }
}
