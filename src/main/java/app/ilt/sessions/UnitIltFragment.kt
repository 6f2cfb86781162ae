package app.ilt.sessions

import android.os.Bundle
import android.view.View
import app.core.util.ErrorReporter
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.util3.registeredSession
import app.util4.AppUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import app.task.setActionBarTitleToUnitName
import app.media.DialogBuilder
import app.media.Sheet
import app.course2.CompletionStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import ui.binding.FragmentUnitIltBinding
import sheet.SheetHeader
import app.unit2.UnitFragment
import java.util.concurrent.TimeUnit

/**
 * Screen for a unit with instructor-led sessions. It restores the saved list, reloads it on a
 * one-shot 10-second timer, and runs register, unregister and message actions through the view
 * model.
 */
class UnitIltFragment : UnitFragment(R.layout.fragment_unit_ilt), KoinComponent {

    val binding by FragmentViewBindingDelegate(this, FragmentUnitIltBinding::bind)
    val viewModel: IltSessionViewModel by viewModel()
    override fun getState() = viewModel

    companion object

    val adapter = SessionAdapter(this)

    val logger by lazy { get<ErrorReporter>() }
    val dialogBuilder by lazy { get<Sheet.SheetFactory>() }
    val dialogHelper by lazy { get<DialogBuilder>() }
    /**
     * The bottom-bar unregister button feeds this relay, and each emission opens a confirmation.
     */
    val refreshRelay = PublishSubject.create<Unit>()
    val refreshObservable = refreshRelay.hide()

    /**
     * Guards against a second pending timer. Only disposeTimer resets it.
     */
    var timerScheduled = false
    /**
     * Holds only the timer subscription, so it can be cleared without touching the view
     * subscriptions.
     */
    val timerDisposables = CompositeDisposable()
    val timerSubject = PublishSubject.create<Unit>()
    val refreshTriggers = timerSubject.hide().asSafeFlow()
    var dialog : Sheet? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setActionBarTitleToUnitName(view)

        with(binding.recyclerViewIlt) {
            if (context != null) {
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
                adapter = this@UnitIltFragment.adapter
            }
        }

        adapter.selectionChanges.asSafeFlow().subscribeOnNext(SelectionChangeHandler(this)).addTo(disposables)
        adapter.actionChanges.asSafeFlow().subscribeOnNext(ActionChangeHandler(this)).addTo(disposables)
        adapter.stateChanges.asSafeFlow().subscribeOnNext(StateChangeHandler(this)).addTo(disposables)

        val refreshTrigger = refreshTriggers
        val messageTriggers = adapter.actionClicks.asSafeFlow().map(ClickedSessionMapper)
        // Every click opens its own confirmation at once, with no limit on concurrency. Clicks are
        // not queued behind an open one.
        val sessionTriggers = refreshObservable
            .flatMap({ dialogHelper.confirmUnregister() }, false, Int.MAX_VALUE)
            .asSafeFlow()

        // concatMap loads one tick at a time in tick order. Results the filter rejects never reach
        // the list.
        val reloads = refreshTrigger
            .concatMap(SessionsLoader(viewModel))
            .map(LoadResultMapper(viewModel))
            .filter(LoadResultFilter)
            .map(LoadResultToUpdate)
        // Filled by SessionUpdateReducer and shown by ErrorStateHandler.
        val errors = PublishSubject.create<IltSessionViewModel.ErrorType>()
        val actions = SharedStream.merge(
            messageTriggers.map(SessionActionMapper),
            sessionTriggers.map(UnregisterActionMapper)
        )
        val results = viewModel.actionHandler.perform(actions)
        // If the action results fail, they are replaced by an UNKNOWN error result, so the list
        // stream keeps running.
        val sessions = SharedStream.merge(
            results.observableWithDefault(IltSessionViewModel.Result.Error(IltSessionViewModel.ErrorType.UNKNOWN)),
            reloads
        )
            .map(SessionUpdateReducer(errors, viewModel))
            .startWith(viewModel.savedState.content?.sessions ?: emptyList())
        val outputs = IltSessionViewModel.Output(sessions, errors.asSafeFlow(), viewModel.actionHandler.loading)

        outputs.errors.subscribeOnNext(ErrorStateHandler(this)).addTo(disposables)

        outputs.sessions.subscribeOnNext(SessionListHandler(this)).addTo(disposables)

        adapter.actionClicks.asSafeFlow()
            .concatMap(SessionSelectionHandler(this, outputs))
            .subscribe()
            .addTo(disposables)

        // The timer subscription is disposed together with the view.
        disposables.add(timerDisposables)

        scheduleTimer()
    }

    fun scheduleTimer() {
        if (timerScheduled) return

        if (!isDisplayed()) return

        timerScheduled = true
        // Observable.timer emits once, so each scheduling causes at most one reload.
        Observable.timer(10, TimeUnit.SECONDS)
            .asSafeFlow()
            .subscribeOnNext {
                timerSubject.onNext(Unit)
            }
            .addTo(timerDisposables)
    }

    fun disposeTimer() {
        // clear() rather than dispose(), so the composite stays usable for the next scheduleTimer.
        timerDisposables.clear()
        timerScheduled = false
    }

    override fun onUnitShown() {
        super.onUnitShown()
        // Restarts the countdown so the full 10 seconds runs from when the unit is shown.
        disposeTimer()
        scheduleTimer()
    }

    override fun onPause() {
        // Saved before pausing so onResume can reopen the sheet in the same state.
        viewModel.savedState.sheetState = dialog?.currentState
        super.onPause()
        disposeTimer()
    }

    override fun onResume() {
        super.onResume()

        // The sheet is reopened only if it was expanded and a status and selected session still
        // exist. If any of them is missing, the returns below exit onResume and skip scheduleTimer
        // and updateTimer.
        viewModel.savedState.sheetState?.let { state ->
            if (state.isExpanded) {
                val status = sessionState ?: return
                val link = selectedSession?.deeplinkUrl ?: return
                val name = selectedSession?.instructorName ?: return
                showDialog(status, link, name, viewModel.savedState.sheetState)
                // Cleared so a later resume does not open the sheet again.
                viewModel.savedState.sheetState = null
            }
        }
        scheduleTimer()
        updateTimer()
    }

    override fun onUnitHidden() {
        super.onUnitHidden()
        disposeTimer()
    }

    override fun onUnitReleased() {
        super.onUnitReleased()
        disposeTimer()
    }

    override fun onBackPressed(): Boolean {
        // An open sheet takes the back press first, and the press is consumed.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun onDismiss() {
        val unit = viewModel.unit ?: return
        val bottomBar = bottomBar ?: return

        // A completed unit gets no bottom bar at all.
        if (unit.status == CompletionStatus.completed) {
            bottomBar.hideBottomBar()
            return
        }

        // Unregistering stays possible until 900 seconds past the registered session's sort key
        val dismiss =
        if (viewModel.savedState.content?.status is SessionStatus.CompletedStatus) {
            val now = AppUtils.currentTimeSeconds()
            // With a sortKey of 1000, the button stays enabled while now is 1900 or less. With no
            // registered session, the fallback is now, so the comparison is false and the button
            // is enabled.
            if (now > (viewModel.unit?.answer?.registeredSession()?.sortKey?.plus(900) ?: now)) {
                false
            } else {
                true
            }
        } else {
            false
        }

        bottomBar.apply {
            showButton(R.string.ilt_unregister, shouldPinTop = false)
            // This starts the confirm-then-unregister flow through refreshRelay.
            actionButton().setOnClickListener { refreshRelay.onNext(Unit) }
            actionButton().isEnabled = dismiss
            actionButton().visibility = if (dismiss) View.VISIBLE else View.GONE
        }
    }

    val selectedSession: SessionItemModel?
        get() = viewModel.savedState.content?.selectedSession

    val sessionState: SessionStatus?
        get() = viewModel.savedState.content?.status

    fun showDialog(status: SessionStatus, link: String, name: String, sheetState: Sheet.SheetState?) {
        // A detached fragment shows no sheet.
        val c = context ?: return

        val dialogConfiguration = dialogBuilder
        with(dialogConfiguration) {
            // Statuses other than Named and Coded get an empty title.
            val sheetTitle = when (status) {
                is SessionStatus.NamedStatus -> status.message
                is SessionStatus.CodedStatus -> status.message
                else -> ""
            }
            val header = SheetHeader(sheetTitle, c)

            val sheetContent = SheetContent(status, link, name, c)

            val padding = c.resources.getDimension(R.dimen.vertical_margin_small).toInt()
            // Only the top padding changes. The other sides keep the header's own padding.
            header.view.setPadding(header.view.paddingLeft, padding, header.view.paddingRight, header.view.paddingBottom)

            dialog = createCoordinatorSheet(
                header = header,
                sheetContent = sheetContent,
                sheetState = sheetState
            )
        }
    }
}
