/*
 * Base page for one course unit in a pager. The pager's lifecycle requests (preload, display,
 * suspend, destroy) may arrive before the view exists. addAction queues them, cancelling opposing
 * ones, and onViewCreated replays them in a fixed order. All timing and lifecycle data live in the
 * UnitState from getState(), where lifecycleState 2 means displayed, 3 preloaded or suspended, and
 * 4 destroyed. The bottom bar is reached through the grandparent unit.UnitFragment's controller
 * and only while that controller's current unit is this page's unit. UnitState ticks call back
 * into tryStartTimer through onTick to redraw the countdown or submit when time runs out.
 */
package app.unit2

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.content2.ContentClassifier
import app.core.util.ErrorReporter
import app.course2.CompletionStatus
import app.course2.UploadKind
import app.question.CompleteClickListener
import app.quiz.submit.SubmitSheetClickListener
import app.task.BaseFragment
import app.task.Dismissible
import app.util.getKoinScope
import app.util4.AppUtils
import app.util5.setProgressTint
import com.ixnolor.android.application.R
import java.lang.ref.WeakReference
import unit.UnitBottomBar
import unit.SingleUnitViewModel.UnitCompletionRequest
import unit.UnitFragment.UnitEvent

abstract class UnitFragment(layoutId: Int) : BaseFragment(layoutId), Dismissible {
    /**
     * Resolved from the Koin scope on the first log call, not at construction.
     */
    private val lazyLogger: Lazy<ErrorReporter> = lazy {
        getKoinScope().get<ErrorReporter>()
    }
    private val logger: ErrorReporter
        get() = lazyLogger.value

    /**
     * A set, so repeated requests collapse. Its order is not used, since onViewCreated checks the
     * actions in a fixed order.
     */
    private val pendingActions: MutableSet<UnitAction> = LinkedHashSet()

    /**
     * Copied into the state's pagerPosition on view creation; null leaves the state's value
     * unchanged.
     */
    var position: Int? = null

    /**
     * Called on every view creation, after action has run, with the page's state.
     */
    var onStateReady: ((UnitState) -> Unit)? = null

    /**
     * Set by whoever creates the page (the unit content factory, the file viewer) to hand the
     * page its unit data; runs once, when the first view is created and the view model exists.
     */
    var action: (() -> Unit)? = null


    override fun onBackPressed(): Boolean {
        // Back presses skip the parent and go to the grandparent when it is a BaseFragment;
        // otherwise the default runs and true is returned regardless.
        val fragment = parentFragment?.parentFragment
        return if (fragment is BaseFragment) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
            true
        }
    }

    abstract fun getState(): UnitState

    /**
     * Picks the two largest units and formats them with the matching string resource. For example,
     * 125 s gives minutes and seconds (2, 5), 3725 s gives hours and minutes (1, 2), 90000 s gives
     * days and hours (1, 1), and under 60 s gives seconds only.
     */
    fun formatDuration(durationSeconds: Int): String {
        val minutes = if (durationSeconds >= 60) durationSeconds / 60 else 0
        val hours = if (minutes >= 60) minutes / 60 else 0
        val days = if (hours >= 24) hours / 24 else 0
        
        // The remaining values are exact only for the units the chosen branch prints; for
        // instance, remainingSeconds in the hours branch still includes the hours.
        val remainingHours = hours - (days * 24)
        val remainingMinutes = minutes - (remainingHours * 60)
        val remainingSeconds = durationSeconds - (remainingMinutes * 60)

        return if (days > 0) {
            getString(R.string.time_days_hours).format(days, remainingHours)
        } else if (remainingHours > 0) {
            getString(R.string.time_hours_minutes).format(remainingHours, remainingMinutes)
        } else if (remainingMinutes > 0) {
            getString(R.string.time_minutes_seconds).format(remainingMinutes, remainingSeconds)
        } else {
            getString(R.string.time_seconds).format(remainingSeconds)
        }
    }

    /**
     * Returns null unless the grandparent is a unit.UnitFragment with a controller, both it and
     * this page have a unit, and the unit ids match. Callers therefore leave the shared bottom bar
     * alone while another page is current.
     */
    fun getQuestionView(): UnitBottomBar? {
        val containerFragment = this.parentFragment
            ?.parentFragment as? unit.UnitFragment ?: return null
        val controller = containerFragment.controller ?: return null
        val currentUnit = controller.currentUnit ?: return null
        val selectedUnit = getState().unit ?: return null

        return if (currentUnit.id == selectedUnit.id) controller else null
    }

    /**
     * True only when the state reports displayed (2); any throwable from getState or the read
     * gives false.
     */
    fun isDisplayed(): Boolean {
        return try {
            getState().lifecycleState == 2
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Each step resolves the bottom bar again and skips itself when it is null, but submitted is
     * set in every case. That stops tryStartTimer from submitting again after time expired.
     */
    open fun submitResponse() {
        val view = getQuestionView()
        if (view != null) {
            // The completion request carries the session start time, or the current time when the
            // session never recorded one.
            view.emitEvent(
                UnitEvent.ResultReceived(
                    UnitCompletionRequest(
                        getState().startTime ?: AppUtils.currentTimeSeconds(),
                        null,
                        false
                    )
                )
            )
        }
        val view2 = getQuestionView()
        if (view2 != null) {
            view2.setProgressVisible(false)
        }
        val view3 = getQuestionView()
        if (view3 != null) {
            view3.showContinueButton()
        }

        getState().submitted = true
    }

    fun beginSession() {
        // Runs only once per session; destroyUnit clears started so a later call can start a new
        // session.
        if (getState().started) return

        // started must be true before updateTimer, which only starts a countdown for a started
        // unit.
        getState().started = true

        getState().updateTimer()

        // startTime is set after the timer starts; the countdown measures from its own first tick,
        // not from startTime.
        getState().startTime = AppUtils.currentTimeSeconds()

        val unit = getState().unit
        if (unit != null) {
            val view = getQuestionView()
            if (view != null) {
                // Tells the controller which unit is active, but only when this page's unit is its
                // current unit.
                view.emitEvent(UnitEvent.UnitSelected(unit))
            }
        }
        resumeUnit()
    }

    /**
     * Adds an action and removes those it overrides: PRELOAD drops DESTROY, DISPLAY and SUSPEND
     * drop each other, and DESTROY drops PRELOAD and DISPLAY. For example, DISPLAY then SUSPEND
     * leaves {SUSPEND}, and SUSPEND then DESTROY keeps both, which are replayed as suspend then
     * destroy.
     */
    fun addAction(action: UnitAction) {
        pendingActions.add(action)
        when (action) {
            UnitAction.PRELOAD -> pendingActions.remove(UnitAction.DESTROY)
            UnitAction.DISPLAY -> pendingActions.remove(UnitAction.SUSPEND)
            UnitAction.SUSPEND -> pendingActions.remove(UnitAction.DISPLAY)
            UnitAction.DESTROY -> {
                pendingActions.remove(UnitAction.PRELOAD)
                pendingActions.remove(UnitAction.DISPLAY)
            }
        }
    }

    /**
     * Called from onResume and on every timer tick. With no countdown running and no expiry, it
     * only hides the progress bar. Otherwise it needs the bottom bar. It submits when time expired
     * unsubmitted or the unit is completed, and else redraws the countdown.
     */
    fun tryStartTimer() {
        if (!getState().countingDown && !getState().timeExpired) {

            val questionView = getQuestionView()
            if(questionView!=null) {
                questionView.setProgressVisible(false)
            }
            return
        }
        val view2 = getQuestionView()
        if (view2 != null) {
            view2.setProgressVisible(true)
        } else {
            return
        }

        // The tick that expires the timer also marks the unit completed, so after submission the
        // completed check keeps calling submitResponse on later calls while the state stays
        // expired.
        if (getState().timeExpired && !getState().submitted
                || getState().unit?.status == CompletionStatus.completed) {
            submitResponse()
            return
        }
        showCountdown(
            view2,
            getState().remainingSeconds,
            getState().timeLimit
        )
    }

    /**
     * Moves the page to destroyed and ends the session. Setting lifecycleState runs updateTimer,
     * which resets the timer because the state is no longer 2.
     */
    open fun destroyUnit() {
        val view = getQuestionView()
        if (view != null) {
            view.hideBottomBar()
        }
        getState().lifecycleState = 4
        logger.reportWarning("DESTROYING position: $position - ${this::class}", "UNIT_FRAGMENT")
        // started is cleared so a later beginSession can begin again; the second updateTimer sees
        // the new value.
        getState().started = false
        getState().updateTimer()
        onUnitReleased()
    }
    /**
     * Setting lifecycleState to 2 runs updateTimer, which starts the countdown for a timed unit
     * whose session already started.
     */
    open fun displayUnit() {
        getState().lifecycleState = 2
        logger.reportWarning("** DISPLAYING position: $position - ${this::class}", "UNIT_FRAGMENT")
        // A session started before the page was displayed resumes now, setting up the bottom bar.
        if (getState().started) {
            resumeUnit()
        }
        onUnitShown()
    }

    /** Runs after the page became the displayed one. */
    open fun onUnitShown() {
    }

    /** Runs after the page was suspended (moved off screen). */
    open fun onUnitHidden() {
    }

    /** Runs after the page was destroyed by the pager. */
    open fun onUnitReleased() {
    }
    /**
     * resumeUnit sets up the bottom bar first, so tryStartTimer can then override its progress and
     * button for timed units.
     */
    override fun onResume() {
        super.onResume()
        resumeUnit()
        tryStartTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs the creator's setup once and clears it, so a recreated view does not apply it
        // again; it runs before onStateReady so the listener sees the unit data.
        action?.invoke()
        action = null
        onStateReady?.invoke(getState())

        if (position != null) {
            getState().pagerPosition = position!!
        }
        // Replayed in the fixed order PRELOAD, DISPLAY, SUSPEND, DESTROY regardless of arrival
        // order, then cleared so a recreated view does not repeat them.
        if (pendingActions.contains(UnitAction.PRELOAD)) {
            preloadUnit()
        }
        if (pendingActions.contains(UnitAction.DISPLAY)) {
            displayUnit()
        }
        if (pendingActions.contains(UnitAction.SUSPEND)) {
            suspendUnit()
        }
        if (pendingActions.contains(UnitAction.DESTROY)) {
            destroyUnit()
        }

        pendingActions.clear()

        // The state can outlive this fragment, so the tick callback holds only a weak reference.
        // Ticks after the fragment is gone do nothing, and throwables from a partly torn-down view
        // are dropped. Each view creation replaces the previous callback.
        val ref = WeakReference(this)
        getState().onTick = {
            try {
                ref.get()?.tryStartTimer()
            } catch (e: Throwable) {
                //ignore
            }
        }
    }

    open fun preloadUnit() {
        // The setter also runs updateTimer, which resets any timer because the page is not
        // displayed.
        getState().lifecycleState = 3
        logger.reportWarning("PRELOADING position: $position - ${this::class}", "UNIT_FRAGMENT")
    }


    open fun suspendUnit() {
        // Hides the shared bar only when it belongs to this page's unit, then marks the page off
        // screen, which resets its timer through the setter.
        val view = getQuestionView()
        if (view != null) {
            view.hideBottomBar()
        }
        getState().lifecycleState = 3
        logger.reportWarning("SUSPENDING position: $position - ${this::class}", "UNIT_FRAGMENT")
        onUnitHidden()
    }


    /**
     * Shows the time left on the disabled main button and fills the progress bar with the share of
     * time remaining. For example, 45 s left of 60 gives 75. A time limit below 1 is treated as 1.
     */
    open fun showCountdown(view: UnitBottomBar, remainingSeconds: Int, timeLimit: Int) {
        val formatted = formatDuration(remainingSeconds)
        view.showButtonText(getString(R.string.test_time_completes_in).format(formatted), false)
        view.button.isEnabled = false
        val percentComplete = (100 * remainingSeconds) / (if (timeLimit < 1) 1 else timeLimit)
        // Once the bar's fragment, its context or the screen binding is gone, the text is still
        // set but the progress is skipped.
        val fragment = view.fragment.get() ?: return

        val context = fragment.context ?: return
        val binding = view.screenBinding.get() ?: return
        val bar = binding.bottomBar

        bar.progress = percentComplete
        setProgressTint(
            bar,
            ContextCompat.getColor(
                context,
                R.color.progress_completed
            ),
            ContextCompat.getColor(
                context,
                R.color.progress_failed
            )
        )
    }

    fun resumeUnit() {
        // Acts only on a displayed page with a started session. Otherwise nothing runs, including
        // onDismiss.
        if (getState().lifecycleState == 2 && getState().started) {
            val unit = getState().unit
            if (unit != null) {
                if (getState().startTime == null) {
                    logger.reportDebug("****** WARNING: startTime has not been set for unit: ${unit.name}", null)
                }

                val view2 = getQuestionView()
                if (view2 != null) {
                    // The same start time is used by every completion path below, falling back to
                    // now when beginSession has not set it.
                    val requestTime = getState().startTime ?: AppUtils.currentTimeSeconds()

                    // Content types listed in UnitBottomBar.contentTypes keep their bottom bar as
                    // it is; only the other types get a button set up here.
                    if (!UnitBottomBar.contentTypes.contains(ContentClassifier.getContentType(unit))) {
                        val status = unit.status ?: CompletionStatus.unknown
                        // Branches on the status's ordinal position in CompletionStatus. A null
                        // status uses unknown's ordinal, and ordinals outside 1 to 6 leave the
                        // button unchanged.
                        when (status.ordinal) {
                            1 -> {
                                view2.showButtonTextRes(R.string.unit_continue, false)
                                view2.bindClick(UnitEvent.ContinueClicked)
                            }
                            2, 3, 4, 5, 6 -> {
                                val uploadMode = unit.uploadMode ?: UploadKind.unknown
                                // Browse and checkbox uploads need an explicit tap: continuing is
                                // disallowed until the complete listener runs.
                                if (uploadMode == UploadKind.browse || uploadMode == UploadKind.checkbox) {
                                    view2.isContinueAllowed = false
                                    view2.showButtonTextRes(R.string.unit_complete, false)
                                    view2.button.setOnClickListener(CompleteClickListener(view2, requestTime, 1))
                                } else if (uploadMode == UploadKind.automatic) {
                                    // Automatic uploads complete as soon as the page resumes: the
                                    // unit is marked completed locally and a result is emitted
                                    // immediately.
                                    view2.showButtonTextRes(R.string.unit_continue, false)
                                    view2.bindClick(UnitEvent.ContinueClicked)
                                    unit.status = CompletionStatus.completed
                                    view2.emitEvent(
                                        UnitEvent.ResultReceived(
                                            UnitCompletionRequest(requestTime, null, false)
                                        )
                                    )
                                } else if (uploadMode == UploadKind.time) {
                                } else if (uploadMode == UploadKind.question) {
                                    // Question uploads open the submit sheet from the button
                                    // instead of completing directly.
                                    view2.showButtonTextRes(R.string.unit_question_answer_to_continue, false)
                                    view2.button.setOnClickListener(SubmitSheetClickListener(view2, 3))
                                }
                            }
                        }
                    }
                    // The right-hand button is shown only for assessment content types and hidden
                    // for all others.
                    view2.setRightButtonVisible(UnitBottomBar.assessmentTypes.contains(ContentClassifier.getContentType(unit)))
                }
            }
            // Runs for every displayed, started page even when the unit or bar is missing; a
            // throwable is reported instead of propagated.
            try {
                onDismiss()
            } catch (t: Throwable) {
                logger.reportException(t)
            }
        }
    }

    /**
     * Pager lifecycle requests queued by addAction until the view exists.
     */
    enum class UnitAction {
        PRELOAD,
        DISPLAY,
        SUSPEND,
        DESTROY
    }

}
