/*
 * Shows a unit's instructor-led sessions in a list and wires the user's actions into the view
 * model. onViewCreated builds the streams: register clicks and confirmed unregister taps become
 * actions for the view model's action handler. Its results merge with timer-driven reloads into
 * reduce, which stores the unit info, emits the session list to SessionListHandler and sends
 * failures to ErrorStateHandler. A one-shot ten-second timer, guarded by timerScheduled, is armed
 * from onViewCreated, onUnitShown and onResume; pausing, hiding and releasing cancel it. The
 * bottom bar offers unregistering for a limited time after the registered session's timestamp.
 */
package app.ilt.sessions

import android.os.Bundle
import android.view.View
import app.core.util.ErrorReporter
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.util4.AppUtils
import android.widget.TextView
import app.course2.RegistrationAction
import app.rx.addToDisposables
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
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
import app.unit2.UnitFragment
import java.util.concurrent.TimeUnit

class UnitIltFragment : UnitFragment(R.layout.fragment_unit_ilt), KoinComponent {

    val binding by FragmentViewBindingDelegate(this, FragmentUnitIltBinding::bind)
    val viewModel: IltSessionViewModel by viewModel()
    override fun getState() = viewModel

    companion object

    /**
     * The adapter is built with this fragment when the fragment is constructed, before any view
     * exists.
     */
    val adapter = SessionAdapter(this)

    val logger by lazy { get<ErrorReporter>() }
    val dialogBuilder by lazy { get<Sheet.SheetFactory>() }
    val dialogHelper by lazy { get<DialogBuilder>() }
    /**
     * Each emission opens an unregister confirmation; the bottom-bar button set in onDismiss feeds
     * it.
     */
    val refreshRelay = PublishSubject.create<Unit>()
    val refreshObservable = refreshRelay.hide()

    /**
     * Set to true when a timer is armed and left true after it fires, so scheduleTimer does
     * nothing until disposeTimer resets it.
     */
    var timerScheduled = false
    val timerDisposables = CompositeDisposable()
    /**
     * Each timer tick is pushed here and becomes refreshTriggers, which drive loadSessions.
     */
    val timerSubject = PublishSubject.create<Unit>()
    val refreshTriggers = timerSubject.hide().asSafeFlow()
    /**
     * The sheet from showDialog; onPause saves its state and onBackPressed closes it.
     */
    var dialog : Sheet? = null

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        with(binding.recyclerViewIlt) {
            if (context != null) {
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
                adapter = this@UnitIltFragment.adapter
            }
        }

        // Every subscription joins disposables, so these streams end when that container is
        // disposed.
        adapter.selectionChanges.asSafeFlow().subscribeOnNext(AddToCalendarHandler(this)).addToDisposables(disposables)
        adapter.actionChanges.asSafeFlow().subscribeOnNext(JoinSessionHandler(this)).addToDisposables(disposables)
        adapter.stateChanges.asSafeFlow().subscribeOnNext(SessionActionHandler(this)).addToDisposables(disposables)

        val refreshTrigger = refreshTriggers
        val messageTriggers = adapter.actionClicks.asSafeFlow().map(ItemExtractor)
        // A maximum concurrency of Int.MAX_VALUE lets each tap open its own confirmation, and each
        // confirmation yields at most one Unit.
        val sessionTriggers = refreshObservable
            .flatMap({ confirmUnregister() }, false, Int.MAX_VALUE)
            .asSafeFlow()

        // switchMap follows only the latest tick's load. Results the filter rejects never reach
        // the list.
        val reloads = refreshTrigger
            .switchMap { loadSessions() }
        // reduce pushes failures here, and they become the errors output that ErrorStateHandler
        // reads.
        val errors = PublishSubject.create<IltSessionViewModel.ErrorType>()
        // Register actions use the clicked item's session id, while unregister actions use the
        // saved selected session, whose id is null if none is selected; both read the unit id when
        // they emit.
        val actions = SharedStream.merge(
            listOf(
                messageTriggers.map { IltSessionViewModel.ActionInfo(it.sessionId, viewModel.selection.unitInfo?.unitId, RegistrationAction.register) },
                sessionTriggers.map { IltSessionViewModel.ActionInfo(selectedSession?.sessionId, viewModel.selection.unitInfo?.unitId, RegistrationAction.unregister) }
            )
        )
        val results = viewModel.actionHandler.perform(actions)
        // Action results, with a Failure of UNKNOWN as their default, merge with reloads, and each
        // goes through reduce; the list starts with the saved sessions, or an empty list.
        val sessions = SharedStream.merge(
            results.observableWithDefault(IltSessionViewModel.ActionResult.Failure(IltSessionViewModel.ErrorType.UNKNOWN)),
            reloads
        )
            .map { result -> reduce(result, errors) }
            .startWith(viewModel.savedState.content?.sessions ?: emptyList())
        val outputs = IltSessionViewModel.Output(sessions, errors.asSafeFlow(), viewModel.actionHandler.loading)

        outputs.errors.subscribeOnNext(ErrorStateHandler(this)).addToDisposables(disposables)

        outputs.sessions.subscribeOnNext(SessionListHandler(this)).addToDisposables(disposables)

        // switchMap drops the previous click's reset stream when a new click arrives, so only the
        // latest button is reset.
        adapter.actionClicks.asSafeFlow()
            .switchMap(SessionSelectionHandler(this, outputs))
            .subscribe()
            .addToDisposables(disposables)

        // Nesting timerDisposables here ends any timer along with the other streams.
        disposables.add(timerDisposables)

        scheduleTimer()
    }

    fun scheduleTimer() {
        // Returns while a timer is pending or has already fired without a dispose, and while the
        // unit is not displayed.
        if (timerScheduled) return

        if (!isDisplayed()) return

        timerScheduled = true
        // The timer emits once, so each arming yields exactly one reload tick.
        Observable.timer(10, TimeUnit.SECONDS)
            .asSafeFlow()
            .subscribeOnNext {
                timerSubject.onNext(Unit)
            }
            .addToDisposables(timerDisposables)
    }

    fun disposeTimer() {
        // clear disposes the pending timer but keeps the container usable, so scheduleTimer can
        // add to it again.
        timerDisposables.clear()
        timerScheduled = false
    }

    override fun onUnitShown() {
        super.onUnitShown()
        // Disposing first lets a pending or already-fired timer be replaced by a fresh ten-second
        // one.
        disposeTimer()
        scheduleTimer()
    }

    override fun onPause() {
        // The saved state is read back in onResume to reopen an expanded sheet.
        viewModel.savedState.sheetState = dialog?.getCurrentState()
        super.onPause()
        disposeTimer()
    }

    override fun onResume() {
        super.onResume()

        // The sheet is reopened only if it was expanded and a status and selected session still
        // exist. If any of them is missing, the returns below leave only the let block, so
        // scheduleTimer and updateTimer still run.
        viewModel.savedState.sheetState?.let { state ->
            if (state.expanded) {
                val status = sessionState ?: return@let
                val link = selectedSession?.instructorAvatar ?: return@let
                val name = selectedSession?.instructorName ?: return@let
                showDialog(status, link, name, viewModel.savedState.sheetState)
                // Cleared once the sheet is reopened; the next onPause stores the new sheet's
                // state.
                viewModel.savedState.sheetState = null
            }
        }
        scheduleTimer()
        viewModel.updateTimer()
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
        // A showing sheet is closed and the back event is consumed; otherwise the superclass
        // decides.
        dialog?.let {
            if (it.isShowing()) {
                it.dismiss()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun onDismiss() {
        // Without a unit or a bottom bar, nothing changes.
        val unit = viewModel.unit ?: return
        val bottomBar = getQuestionView() ?: return

        if (unit.status == CompletionStatus.completed) {
            bottomBar.hideBottomBar()
            return
        }

        // Unregistering stays possible until 900 seconds past the registered session's sort key
        val dismiss =
        if (viewModel.savedState.content?.status is SessionStatus.CompletedStatus) {
            val now = AppUtils.currentTimeSeconds()
            // With a timestamp of 1000 the limit is 1900: at now 1900 the button stays, and at
            // 1901 it goes. A missing timestamp makes the limit equal to now, so the button shows.
            if (now > (viewModel.savedState.content?.registeredSession?.timestamp?.plus(900)?.toInt() ?: now)) {
                false
            } else {
                true
            }
        } else {
            false
        }

        bottomBar.apply {
            showButtonTextRes(R.string.ilt_unregister, false)
            // A tap emits on refreshRelay, which opens the unregister confirmation.
            button.setOnClickListener { refreshRelay.onNext(Unit) }
            button.isEnabled = dismiss
            // Outside a completed status, or past the time limit, the button is both disabled and
            // gone.
            button.visibility = if (dismiss) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both properties read the saved state on every access and are null when there is no content.
     */
    val selectedSession: SessionItemModel?
        get() = viewModel.savedState.content?.selectedSession

    val sessionState: SessionStatus?
        get() = viewModel.savedState.content?.status

    fun showDialog(status: SessionStatus, link: String, name: String, sheetState: Sheet.SheetState?) {
        val c = context ?: return

        val dialogConfiguration = dialogBuilder
        with(dialogConfiguration) {
            // Only named and coded statuses carry a message; other statuses give an empty title.
            val sheetTitle = when (status) {
                is SessionStatus.NamedStatus -> status.message
                is SessionStatus.CodedStatus -> status.message
                else -> ""
            }
            val padding = c.resources.getDimension(R.dimen.vertical_margin_small).toInt()
            // The sheet shows the status's message over the instructor's name and link.
            val text = TextView(c).apply {
                setPadding(padding, padding, padding, padding)
                // Empty parts, including a null message, are dropped, so a status without a
                // message yields just the name and the link on two lines.
                this.text = listOf(sheetTitle.orEmpty(), name, link).filter { it.isNotEmpty() }.joinToString("\n")
            }
            val sheetContent = object : Sheet.SheetContent {
                override fun getView() = text
                override fun onAttach(sheet: Sheet) {}
                override fun onDetach(sheet: Sheet) {}
            }

            // The saved sheet state is passed on so a reopened sheet can restore it, and the new
            // sheet replaces the dialog field.
            dialog = create(sheetContent, state = sheetState)
        }
    }

    /** Asks before unregistering; emits once when the user confirms. */
    fun confirmUnregister(): Observable<Unit> = Observable.create { emitter ->
        val c = context ?: return@create emitter.onComplete()
        // The handler is set before the dialog is created. Either option dismisses the dialog and
        // completes the stream, and only the unregister option emits first. Without a context, the
        // stream completes empty.
        dialogHelper.setOnClick { handle, option ->
            handle.dismiss()
            if (option.optionId == UNREGISTER_OPTION) emitter.onNext(Unit)
            emitter.onComplete()
        }
        dialogHelper.createDialog(
            message = c.getString(R.string.ilt_unregister_confirm),
            options = listOf(
                DialogBuilder.SelectableDialog.DialogOption(c.getString(R.string.ilt_unregister), optionId = UNREGISTER_OPTION),
                DialogBuilder.SelectableDialog.DialogOption(c.getString(R.string.ok))
            )
        )
    }

    /** Reads the unit again and maps it to its sessions; nothing is emitted without a unit. */
    fun loadSessions(): SharedStream<app.sharing.CreateOnceFirstSubscriber, IltSessionViewModel.ActionResult> {
        val info = viewModel.selection.unitInfo ?: return SharedStream.empty()
        // An error from the use case ends this stream empty instead of reaching the merged
        // sessions stream.
        return SharedStream(
            viewModel.useCase.getUnitPages(info.unitId, info.courseId, false)
                .map(SessionItemMapper(viewModel))
                .filter(HasResultFilter)
                .map(ResultValueExtractor)
                .onErrorResumeNext { Observable.empty() },
            app.sharing.CreateOnceFirstSubscriber
        )
    }

    /** A successful result replaces the unit's sessions; a failure is reported and keeps them. */
    fun reduce(result: IltSessionViewModel.ActionResult, errors: PublishSubject<IltSessionViewModel.ErrorType>): List<SessionItemModel> {
        when (result) {
            is IltSessionViewModel.ActionResult.Success -> viewModel.selection.unitInfo = result.unitInfo
            is IltSessionViewModel.ActionResult.Failure -> errors.onNext(result.error)
        }
        // The list always comes from the stored unit info, so a failure re-emits the previous
        // sessions, and a missing unit gives an empty list.
        return viewModel.selection.unitInfo?.sessions.orEmpty()
    }
}

/**
 * Marks the unregister choice in confirmUnregister's dialog; the OK option is created without it.
 */
private const val UNREGISTER_OPTION = "UNREGISTER"
