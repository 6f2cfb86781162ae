/*
 * Runs a paged test: a ViewPager2 holds one page per child of the loaded CourseUnit, and the
 * previous/next buttons, a submit callback on each page and an optional countdown move the user
 * through it. A refresh signal makes QuizPresenter's unitFetcher load the unit, which is stored in
 * viewModel.state and passed to UnitUpdatedHandler. A user or timer trigger on submitSubject runs
 * resultFetcher, whose success marks the state submitted. The visible page's answer is copied into
 * viewModel.answersByIndex before each page change, pause and submit. Page and submit listeners
 * are attached in onResume and removed in onPause.
 */
package app.test2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentTestBinding
import com.ixnolor.android.core.application.ui.questions.QuestionSubmitButton
import com.ixnolor.android.core.application.util.view.applyThemeResources
import com.ixnolor.android.core.application.util.view.doWhenKeyboardVisibilityChanges
import com.ixnolor.android.core.application.util.view.setVisible
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.task.BaseFragment
import app.course2.Question
import app.course2.CourseUnit
import app.course2.ContentKind
import app.media.EventSink
import app.content2.ContentClassifier
import app.media.DialogBuilder
import app.media.Sheet
import app.media.Dismissable
import app.sheets.HtmlContent
import app.questions.QuestionViewHost
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.rx.observableWithFallbackSource
import app.platform.QuestionContext
import app.rx.addToDisposables
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TestFragment : BaseFragment(R.layout.fragment_test) {

    internal val viewModel by viewModel<QuizPresenter>()

    internal val binding by FragmentViewBindingDelegate(this, FragmentTestBinding::bind)

    private val dialogConfig by inject<Dismissable.DialogFactory>()
    private val dialogHelper by inject<DialogBuilder>()
    private val feedbackConfig by inject<Sheet.SheetFactory>()

    private var feedbackSheet: Sheet? = null

    private lateinit var adapter: TestPagerAdapter

    private var answerCheckDisposable: Disposable? = null
    private var saveDisposable: Disposable? = null

    private var notPassedDialog: Dismissable? = null

    /**
     * Falls back to -1 when the binding cannot be read, e.g. outside the view's lifetime; every
     * caller treats -1 as "no page".
     */
    private val currentPosition get() = try {
        binding.viewPagerUnit.currentItem
    } catch (e: Throwable) { -1 }

    private val pageCount get() = adapter.itemCount

    // FragmentStateAdapter tags its pages with "f" followed by the item id
    private val currentFragment get() = childFragmentManager.findFragmentByTag("f${adapter.getItemId(currentPosition)}") as? QuestionViewHost

    private val currentQuestion get() = adapter.units.getOrNull(currentPosition)

    /**
     * Chooses the answer-checking path in the submit callback; false when no unit has been fetched
     * yet.
     */
    private val isQuestionSubmitted get() = viewModel.state.fetchedUnit?.settings?.isResumable ?: false

    /**
     * Compares with != false, so a missing unit or missing settings counts as true, just like
     * isArchived == true.
     */
    private val canSubmit
        get() = viewModel.state.fetchedUnit?.settings?.isArchived != false

    /**
     * Returns false without leaving once the test is submitted, and also after showing the exit
     * dialog, whose buttons decide what happens next. A survey (confidenceDone) leaves at once,
     * without asking.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.state.submitted) {
            return false
        }
        if (adapter.confidenceDone) {
            super.onBackPressed()
            return true
        }
        context?.let {
            dialogHelper.createDialog(
                message = getString(R.string.test_exit_confirm_message),
                title = getString(R.string.test_exit_confirm_title),
                id = "DialogExit",
                options = listOf(
                    DialogBuilder.SelectableDialog.DialogOption(it.getString(R.string.dialog_action_cancel), optionId = "ButtonDiscard"),
                    DialogBuilder.SelectableDialog.DialogOption(it.getString(R.string.dialog_action_exit), optionId = "ButtonExit")
                )
            )
            return false
        }
        super.onBackPressed()
        return true
    }

    /**
     * Uses the pager's own currentPosition for the next button but the callback argument for the
     * rest; after page 3 of 10 is selected the text reads "3 / 10".
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            adapter.units.getOrNull(position)?.id?.let {
                viewModel.state.unitId = it

                binding.textPosition.text = "${position + 1} / $pageCount"
                binding.buttonPrevious.isEnabled = position > 0
                binding.buttonNext.isEnabled = currentPosition > -1 && currentPosition < pageCount - 1

                // Pages created before the lifecycle listener was registered get their submit
                // callback here.
                registerQuestionListener(currentFragment as? Fragment)
            }

            // Recorded even when no unit exists at that position.
            viewModel.state.previouslyShownUnitPosition = position
        }
    }

    private fun registerQuestionListener(fragment: Fragment?) {
        // the page only keeps a weak reference to this fragment
        val weakThis = WeakReference(this)
        (fragment as? QuestionViewHost)?.setSubmitCallback submit@{
            val host = weakThis.get() ?: return@submit
            val question = host.currentQuestion ?: return@submit

            val type = host.viewModel.state.fetchedUnit?.let { ContentClassifier.getContentType(it) }

            // surveys require an answer only when configured to
            if (type != ContentKind.survey
                    || host.viewModel.state.fetchedUnit?.settings?.startOffset == 1) {
                val controller = host.currentFragment?.answerController
                // Marks the answer as empty and stops when the page has no answer controller or
                // its isSubmitted() returns true; a survey skips this check unless startOffset is
                // 1.
                if (!(controller != null && !controller.isSubmitted())) {
                    host.currentFragment?.submitButton?.state =
                        QuestionSubmitButton.State.EMPTY_ANSWER
                    return@submit
                }
            }

            // A timed test with canSubmit false saves the answer and passes through submitGate,
            // then moves on for each emission it lets through.
            if (host.viewModel.state.fetchedUnit?.settings?.isTimed == true && !host.canSubmit) {
                host.saveCurrentAnswer()

                // Drops any earlier gate subscription so only one finishOrNext listener is active.
                host.saveDisposable?.dispose()

                val trigger = PublishSubject.create<Unit>()
                host.saveDisposable = host.viewModel.submitGate.run(trigger.asSafeFlow())
                    .subscribe { host.finishOrNext() }
                // Emitted after subscribing, because a PublishSubject does not replay earlier
                // values to late subscribers.
                trigger.onNext(Unit)
            } else if (host.isQuestionSubmitted) {
                host.submitAnswer(question)
            } else {
                host.finishOrNext()
            }
        }
    }

    private val fragmentStateListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Registered non-recursively, so only direct child fragments, which are the pager's pages,
        // get the submit callback.
        override fun onFragmentPreAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
            super.onFragmentPreAttached(fm, fragment, context)
            registerQuestionListener(fragment)
        }
    }

    private val refreshSubject = PublishSubject.create<Unit>()
    private val submitSubject = PublishSubject.create<QuizPresenter.Trigger>()

    override fun onResume() {
        super.onResume()
        binding.viewPagerUnit.registerOnPageChangeCallback(pageChangeListener)
        childFragmentManager.registerFragmentLifecycleCallbacks(fragmentStateListener, false)
        updateProgress()

        // Restores a feedback sheet that was expanded, then clears the saved state so it is not
        // shown again on the next resume.
        if (viewModel.state.feedbackSheet?.expanded == true) {
            showFeedback(viewModel.state.feedbackText, viewModel.state.feedbackSheet)
            viewModel.state.feedbackSheet = null
        }
    }

    override fun onPause() {
        super.onPause()
        binding.viewPagerUnit.unregisterOnPageChangeCallback(pageChangeListener)
        childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentStateListener)
        // Saves the visible answer so leaving the screen keeps it in answersByIndex.
        saveCurrentAnswer()
    }

    override fun onDestroyView() {
        answerCheckDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping is turned off, so pages change only through the buttons and the submit callback,
        // which all save the answer first.
        binding.viewPagerUnit.isUserInputEnabled = false
        binding.viewPagerUnit.offscreenPageLimit = 2
        binding.buttonPrevious.isEnabled = false
        binding.buttonNext.isEnabled = false

        adapter = TestPagerAdapter(this, viewModel)

        binding.toolbarTop.leftButton.setOnClickListener { requireActivity().onBackPressed() }
        binding.buttonPrevious.setOnClickListener {
            saveCurrentAnswer()
            binding.viewPagerUnit.setCurrentItem(currentPosition - 1, true)
        }
        binding.buttonNext.setOnClickListener { goToNextQuestion() }
        dialogHelper.setOnClick(ExitDialogHandler(this))

        val refreshSignal = refreshSubject.asSafeFlow()
        val submitSignal = submitSubject.asSafeFlow()

        // Each refresh signal loads the unit; a load failure posts Reset, which renderError shows
        // as an initiation error, and ends the stream with no value.
        val loadedTest = viewModel.unitFetcher.run(refreshSignal)
            .doOnNext { viewModel.state.fetchedUnit = it }
            .observableWithFallbackSource {
                viewModel.events.onNext(QuizPresenter.Event.Reset)
                SharedStream.empty()
            }
        // the timer ending submits the test like the user does
        val submitTriggers = SharedStream.merge(
            submitSignal,
            viewModel.scoreUnreachable.filter { viewModel.finished }.map<QuizPresenter.Trigger> { QuizPresenter.Trigger.TimerTrigger }.observableWithFallbackSource { SharedStream.empty() }
        )
        // submitted is set only after a successful result has been delivered. On failure the fallback
        // yields false, so the screen stays open.
        val submitResult = viewModel.resultFetcher.run(submitTriggers)
            .doAfterNext { if (it is EventSink.Outcome.Success) viewModel.state.submitted = true }
            .map { it is EventSink.Outcome.Success }
            .observableWithFallbackSource { SharedStream.just(false) }
        // Events include both errors and the list of unseen questions.
        val errors = viewModel.events.observableWithFallbackSource { SharedStream.empty() }
        val submitting = viewModel.resultFetcher.isLoading.map { isLoading -> isLoading }

        loadedTest.subscribeOnNext(UnitUpdatedHandler(this)).addToDisposables(disposables)
        errors.subscribeOnNext(TestErrorHandler(this)).addToDisposables(disposables)
        submitting.subscribeOnNext(SubmittingOverlayHandler(this)).addToDisposables(disposables)
        submitResult.subscribeOnNext(TestCompletedHandler(this)).addToDisposables(disposables)

        // Fired after the subscriptions so the first load happens with every handler already
        // listening.
        refreshSubject.onNext(Unit)

        binding.toolbarBottom.doWhenKeyboardVisibilityChanges(ToolbarVisibilityHandler(this))
    }

    internal fun onTestLoaded(test: CourseUnit) {
        // An empty or missing child list closes the screen, since there would be no page to show.
        val questions = ContentClassifier.getChildrenOrEmpty(test) ?: emptyList()
        if (questions.isEmpty()) {
            super.onBackPressed()
            return
        }
        // A survey is marked done at once, which lets onBackPressed leave without the exit dialog.
        adapter.confidenceDone = ContentClassifier.getContentType(test) == ContentKind.survey
        adapter.units.clear()
        adapter.units.addAll(questions)
        adapter.notifyDataSetChanged()
        // The unit list is replaced in place, then the adapter is attached, so a reload rebuilds
        // all pages.
        binding.viewPagerUnit.adapter = adapter

        if (!test.name.isNullOrEmpty()) {
            binding.toolbarTop.title = test.name
        }

        // With canSubmit false, previous and next are hidden and only the submit callback moves
        // between pages.
        binding.buttonPrevious.visibility = if (canSubmit) View.VISIBLE else View.GONE
        binding.buttonNext.visibility = if (canSubmit) View.VISIBLE else View.GONE

        val reference = WeakReference(this)
        viewModel.tickCallback = WeakTestCallback(reference)
        // A timed test counts its time limit (seconds) down from its first load; updateProgress submits it at the end.
        val limit = test.level ?: 0
        // The timerRunning and finished guards stop a reload from resetting a countdown that has
        // already started or ended.
        if (test.settings?.isTimed == true && limit > 0 && !viewModel.timerRunning && !viewModel.finished) {
            viewModel.totalSeconds = limit
            viewModel.timerRunning = true
            viewModel.countDownTimerTicked()
        }
    }

    /** The exit dialog's exit button leaves the test. */
    internal fun onExitConfirmed() {
        super.onBackPressed()
    }

    internal fun onTestSubmitted(completed: Boolean) {
        // Results that arrive while the fragment is not visible are ignored, the loading overlay
        // included.
        if (!isVisible) return
        setLoadingVisible(false)
        // A false result only hides the overlay, so the user stays on the test.
        if (completed) {
            super.onBackPressed()
        }
    }

    private fun goToNextQuestion() {
        // Stops at the last page: with 5 pages, index 4 gives 4 > 3 and does not move, while index
        // 3 moves to 4; with no pages, -1 > -2 also stops.
        if (currentPosition > pageCount - 2) return
        saveCurrentAnswer()
        binding.viewPagerUnit.setCurrentItem(currentPosition + 1, true)
    }

    private fun finishOrNext() {
        if (currentPosition == -1) return
        // On the last page the whole test is submitted as a user action instead of moving on.
        if (currentPosition == pageCount - 1) {
            saveCurrentAnswer()
            submitSubject.onNext(QuizPresenter.Trigger.UserTrigger)
            return
        }
        goToNextQuestion()
    }

    internal fun updateProgress() {
        // Called on resume and from the tick callback; with no running or finished timer the bar
        // is hidden.
        if (!viewModel.timerRunning && !viewModel.finished) {
            setProgressVisible(false)
            return
        }

        setProgressVisible(true)

        // Submits on the timer only while resumed; answers are saved first so the last page is
        // included.
        if (viewModel.finished && isResumed) {
            saveCurrentAnswer()

            // time is up, submit automatically
            submitSubject.onNext(QuizPresenter.Trigger.TimerTrigger)
        }

        // Integer percentage of time left: 45 of 120 seconds gives 4500 / 120 = 37.
        binding.progressCountDown.progress = viewModel.remainingSeconds * 100 / viewModel.totalSeconds
        val ctx = context ?: return
        binding.progressCountDown.applyThemeResources(
            ContextCompat.getColor(ctx, R.color.progress_failed),
            ContextCompat.getColor(ctx, R.color.progress_completed)
        )
    }

    private fun setProgressVisible(visible: Boolean) {
        binding.progressCountDown.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showFeedback(text: String, state: Sheet.SheetState?) {
        val ctx = context ?: return
        // The text is kept in state so onResume can show the sheet again after the view is
        // rebuilt.
        viewModel.state.feedbackText = text
        val title = getString(R.string.unit_question_feedback_title)
        feedbackSheet = feedbackConfig.create(
            content = HtmlContent("<b>$title</b><br>$text", ctx, scrollable = true),
            icon = Sheet.SheetIcon(R.drawable.ic_feedback_again),
            state = state,
            dismissOnOverlayClick = true
        )
    }

    internal fun setLoadingVisible(visible: Boolean) {
        val overlay = binding.overlayLoading
        overlay.root.setVisible(visible, true)
        overlay.overlayProgressBar.setVisible(visible, true)
        // The text is set on every call, whether the overlay is being shown or hidden.
        overlay.overlayText.text = getString(R.string.test_completing)
    }

    // remembers the answer of the visible page before leaving it
    private fun saveCurrentAnswer() {
        // Keyed by page index, so a later save for the same page replaces the earlier answer.
        if (currentPosition == -1) return
        currentFragment?.answerController?.question?.let {
            viewModel.answersByIndex.put(currentPosition, it)
        }
    }

    private fun submitAnswer(question: Question) {
        // Cancels any check still running for the previous submit before starting a new one.
        answerCheckDisposable?.dispose()
        if (currentPosition == -1) return

        // The last page is not checked here; finishOrNext submits the whole test instead.
        if (currentPosition == pageCount - 1) {
            finishOrNext()
            return
        }

        val answers = currentFragment?.answerController?.question
        // A page without an answer counts as wrong, and a check that emits nothing also gives
        // false through the default.
        val check = if (answers == null) {
            Observable.just(false)
        } else {
            viewModel.useCase.applyUnitEdit(answers, question, QuestionContext.TEST)
        }
        answerCheckDisposable = check.observableWithDefault(false).subscribeOnNext { correct ->
            if (!correct) {
                val title = currentQuestion?.title
                if (!title.isNullOrBlank()) {
                    showFeedback(title, null)
                }
                currentFragment?.submitButton?.state = QuestionSubmitButton.State.WRONG_ANSWER
            } else {
                finishOrNext()
            }
        }
    }

    internal fun renderError(testError: QuizPresenter.Event) {
        setLoadingVisible(false)
        // Started closes the screen at once, with no dialog.
        if (testError == QuizPresenter.Event.Started) {
            super.onBackPressed()
            return
        }
        val message = when (testError) {
            QuizPresenter.Event.Reset -> getString(R.string.test_error_initiation)
            QuizPresenter.Event.Stopped -> getString(R.string.test_error_snapshot)
            is QuizPresenter.Event.Failure -> {
                // The error dialog is built here, and the empty message skips the generic dialog
                // below.
                dialogHelper.buildError(testError.cause)
                ""
            }
            is QuizPresenter.Event.UnitsLoaded -> {
                val reason = testError.payload
                // Lists the unseen question indices with the "and" string before the last one, so
                // [2, 5, 7] becomes "2, 5 and 7" and [4] becomes "4"; an empty list passes an
                // empty string to the template.
                if (reason is QuizPresenter.Payload.IndexPayload) {
                    val positions = reason.indices
                    val template = getString(R.string.test_you_have_not_seen_questions)
                    val text = if (positions.size > 1) {
                        template.format(
                            positions.dropLast(1).joinToString(", ") + " " +
                                getString(R.string.test_you_have_not_seen_questions_and) + " " +
                                positions.last()
                        )
                    } else {
                        template.format(positions.joinToString(", "))
                    }
                    // Any earlier not-passed dialog is closed first, so only one is open at a
                    // time.
                    notPassedDialog?.dismiss()
                    notPassedDialog = dialogConfig.build(text, R.drawable.ic_status_not_passed)
                }
                return
            }
            else -> throw NoWhenBranchMatchedException()
        }
        if (message.isNotEmpty()) {
            dialogHelper.createDialog(
                message = message,
                title = getString(R.string.test_error_cannot_start)
            )
        }
    }
}
