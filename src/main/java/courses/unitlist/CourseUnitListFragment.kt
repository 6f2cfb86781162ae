/*
 * Shows a course's units in a list with a sticky header and a bottom bar, plus two bars stacked on
 * that bar: one offering to download everything and one showing download progress, never both at
 * once. The parent fragment, as a UnitListHost, does the work: refreshes and pull-to-refresh call
 * loadUnits, unit taps and the resume button call openUnit, and clears confirmed in a bottom sheet
 * call clearUnit. Results return through the "UNIT_LIST" result listener, which stores units and
 * access state, fills the adapter and recomputes which bar shows. Every bar change goes through
 * animateContainerVisibility, guarded by the downloadAllVisible and progressVisible flags, and the
 * clear sheet survives pause and resume through the view model.
 */
package courses.unitlist

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentCourseUnitListBinding
import com.ixnolor.android.core.application.util.LinearLayoutManagerWithoutPredictiveAnimations
import com.jakewharton.rxbinding4.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding4.view.clicks
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.course.item.CourseAccessState
import app.ui.stickyheader.StickyHeaderDecoration
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import app.config.AppConfig
import app.media.DialogBuilder
import app.media.ProgressView
import app.media.Sheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.progress.ItemState
import app.rx.addToDisposables
import app.core.util.ErrorReporter
import app.coursetabs.BaseListFragment
import screens.UnitListHost
import sheet.SheetContent
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.screen.TextFormatter
import nullable.Nullable
import util.postOnMainThread as runOnMainThread

class CourseUnitListFragment : BaseListFragment(R.layout.fragment_course_unit_list) {

    /**
     * Assigned only in onViewCreated when the parent is a UnitListHost; onPause, onResume and
     * updateDownloadBars read it, so they require that parent.
     */
    lateinit var viewModel: CourseUnitViewModel
    val binding by FragmentViewBindingDelegate(this, FragmentCourseUnitListBinding::bind)
    val eventBus by inject<ErrorReporter>()
    val networkState by inject<ProgressView>()
    val downloadQueue by inject<AppConfig>()
    val downloadManager by inject<DialogBuilder>()
    val unitRepository by inject<TextFormatter>()
    /**
     * Created once per fragment instance and reattached to each new view in onViewCreated, sharing
     * the fragment's disposables.
     */
    val unitsAdapter: UnitsAdapter by lazy {
        UnitsAdapter(this, disposables)
    }
    /**
     * Rebuilt in every onViewCreated because it holds the current binding.root.
     */
    lateinit var stickyHeader: StickyHeaderDecoration

    /**
     * Keeps the bottom bar hidden on the first resume; later resumes show it.
     */
    var firstResume = true
    var units: List<ItemState>? = null
    var loadState: CourseAccessState = CourseAccessState.NotAttempted
    var initialized = false
    var listenerAttached = false
    var bottomSheet: Sheet? = null
    /**
     * Set by showClearContentSheet and read in onPause to save the open sheet.
     */
    var selectedUnitItem: UnitList.UnitAndIndex? = null
    /**
     * Emits a unit only after the user confirms clearing it in the sheet; only the hidden
     * observable below is subscribed to.
     */
    val unitClearSubject = PublishSubject.create<UnitList.UnitAndIndex>()
    val clearUnitConfirmation: Observable<UnitList.UnitAndIndex> = unitClearSubject.hide()
    val sheetConfigFactory by inject<Sheet.SheetFactory>()
    val refreshSubject = PublishSubject.create<Unit>()
    /**
     * Both flags mirror the last visibility applied to each bar, so the setters can return early;
     * onViewCreated resets them so the first call on a new view is not skipped.
     */
    var downloadAllVisible = false
    var progressVisible = false

    override val recyclerView: RecyclerView
        get() = binding.recyclerViewUnits

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    /**
     * Saved in the view model between onPause and onResume; the defaults describe a freshly
     * opened, collapsed sheet.
     */
    data class ClearContentSheetState(
        override val expanded: Boolean = false,
        override val height: Int = 0,
        val unitItemAndIndex: UnitList.UnitAndIndex
    ) : Sheet.SheetState(expanded, height)

    /**
     * Counts available, non-starred units and sums the fraction still to download for the active
     * ones. For two active units at progress 40 and 100, remainingProgress is 0.6 + 0 = 0.6. A
     * null progress counts as 0, so the whole unit is left. The host learns whether any download
     * is in progress or done, and the bars are updated on the main thread. Nothing happens when
     * the parent is not a UnitListHost.
     */
    fun updateDownloadAllVisibility() {
        val host = parentFragment as? UnitListHost ?: return
        var unitCount = 0
        var remainingProgress = 0F
        var downloadedCount = 0
        for (unit in units ?: emptyList()) {
            if (unit.available && !unit.starred) {
                unitCount++
                if (unit.active) {
                    remainingProgress += 1 - (unit.metadata?.status?.progress ?: 0) / 100F
                }
                if (unit.latestValue == true) {
                    downloadedCount++
                }
            }
        }
        host.hasDownloads = remainingProgress > 0F || downloadedCount > 0
        runOnMainThread {
            updateDownloadBars(unitCount, remainingProgress, downloadedCount)
        }
    }

    /**
     * Three outcomes: progress bar while some but not all counted units are still downloading,
     * download-all bar when it was not requested, no refresh is running and not every unit is
     * downloaded, and neither bar otherwise. With 4 units and remainingProgress 0.6, completed is
     * (4 - 0.6) / 4 = 0.85 and the bar shows 85. When remainingProgress equals the total, the
     * first branch is skipped.
     */
    fun updateDownloadBars(unitCount: Int, remainingProgress: Float, downloadedCount: Int) {
        val total = unitCount.toFloat()
        val completed = if (total > 0F) (total - remainingProgress) / total else 0F
        if (remainingProgress > 0F && remainingProgress < total) {
            // Clearing the request lets the second branch show the download-all bar again once
            // progress ends with units still undownloaded.
            viewModel.state.downloadAllRequested = false
            setDownloadProgressVisible(visible = completed < 100F, animate = true, onEnd = null)
            setDownloadAllVisible(visible = false, animate = true)
            binding.progressDownload.progress = (completed * 100F).toInt()
        } else if (!viewModel.state.downloadAllRequested &&
            !binding.swipeRefreshLayout.isRefreshing &&
            downloadedCount < unitCount
        ) {
            setDownloadProgressVisible(visible = false, animate = true, onEnd = null)
            setDownloadAllVisible(visible = true, animate = true)
        } else {
            setDownloadAllVisible(visible = false, animate = true)
            setDownloadProgressVisible(visible = false, animate = true, onEnd = null)
        }
    }

    /**
     * Marks the unit at the position as active, keeping its old value in previousActive, and
     * redraws its row. Returns false and changes nothing for a starred unit or a position outside
     * the adapter's list.
     */
    fun setUnitSelected(selected: Boolean, unitPosition: Int): Boolean {
        val unitItem = unitsAdapter.units.getOrNull(unitPosition)
        val changed = if (unitItem != null && !unitItem.starred) {
            unitItem.also {
                it.previousActive = it.active
                it.active = selected
            }
            unitsAdapter.notifyItemChanged(unitPosition)
            true
        } else {
            false
        }
        return changed
    }

    /**
     * An open sheet is only dismissed, returning false. Otherwise a UnitListHost parent decides:
     * false from it gives false, true gives true. Without such a parent, super handles the press
     * and true is returned.
     */
    override fun onBackPressed(): Boolean {
        bottomSheet?.takeIf { it.isShowing() }?.let {
            it.dismiss()
            return false
        }
        parentFragment?.takeIf { it is UnitListHost }?.let {
            if (!(it as UnitListHost).onBackPressed()) {
                return false
            }
        } ?: run { super.onBackPressed() }
        return true
    }

    /**
     * Replaces the host's listener with a no-op so later results no longer reach this destroyed
     * view's binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        parentFragment?.takeIf { it is UnitListHost }?.also {
            with(it as UnitListHost) { setResultListener(
                requestKey = "UNIT_LIST",
                listener = { _: CourseUnitViewModel.UnitListResult -> }
            ) }
        }
    }

    /**
     * Saves the sheet only when one exists, reports a state and has a selected unit; in any other
     * case null is stored, dropping an older saved sheet.
     */
    override fun onPause() {
        with(viewModel.state) {
            clearSheetState = bottomSheet?.getCurrentState()?.let {
                // Save the state of the bottom sheet, if there is one
                ClearContentSheetState(
                    expanded = it.expanded,
                    height = it.height,
                    unitItemAndIndex = selectedUnitItem ?: return@let null
                )
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-open the bottom sheet if it was showing before
        with(viewModel.state) {
            // Only an expanded sheet is reopened, and the saved state is cleared so a later resume
            // does not open it again.
            clearSheetState?.takeIf { it.expanded }?.also {
                showClearContentSheet(it)
                clearSheetState = null
            }
        }
        // Attach the sticky header, ignoring any failure
        runCatching {
            // Removing before adding keeps the decoration from being added twice across resumes.
            binding.recyclerViewUnits.removeItemDecoration(stickyHeader)
            binding.recyclerViewUnits.addItemDecoration(stickyHeader)
        }
        // The download bars are recomputed once the bottom bar has finished moving.
        setBottomBarVisible(!firstResume, true) {
            updateDownloadAllVisibility()
        }
        firstResume = false
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        progressVisible = false
        downloadAllVisible = false
        listenerAttached = false
        stickyHeader = StickyHeaderDecoration(unitsAdapter, binding.root)
        recyclerView.adapter = unitsAdapter
        recyclerView.layoutManager = LinearLayoutManagerWithoutPredictiveAnimations(context)
        parentFragment?.takeIf { it is UnitListHost }?.also {
            it as UnitListHost
            // The view model comes from the host, so both fragments share it. In the merged stream
            // below, refreshSubject sends false and pull-to-refresh sends true to loadUnits.
            viewModel = it.getViewModel<CourseUnitViewModel>()
            // Reload data on refresh requests and on pull to refresh
            SharedStream.merge(
                listOf(
                    refreshSubject.asSafeFlow()
                        .map { false },
                    binding.swipeRefreshLayout.refreshes()
                        .map { true }
                        .asSafeFlow()
                )
            ).subscribeOnNext(it::loadUnits)
                .addToDisposables(disposables)
            // Resume click
            val resumeClicks = binding.buttonResume.clicks()
                .map { Nullable((loadState as? CourseAccessState.Started)?.unitAndIndex ?: (loadState as? CourseAccessState.Completed)?.unitAndIndex) }
                .filter { it.value != null }
                .map { it.value!! }
            // Resume clicks take the unit from a Started or Completed access state and are dropped
            // in any other state. Merged with adapter taps on non-starred units, each unit is
            // marked active and scrolled to before openUnit runs.
            val resumeFlow = resumeClicks
                .asSafeFlow()
            // Unit select subscription
            SharedStream.merge(
                unitsAdapter.openUnitRelay.hide().asSafeFlow()
                    .filter { !it.unit.starred }
                    .map { UnitList.UnitAndIndex(it.unit, it.position) },
                resumeFlow
            ).doOnNext { unit ->
                setUnitSelected(true, unit.index)
                recyclerView.scrollToPosition(unit.index)
            }.subscribeOnNext(it::openUnit)
                .addToDisposables(disposables)
            // Unit clear subscription
            clearUnitConfirmation
                .asSafeFlow()
                .subscribeOnNext(it::clearUnit)
                .addToDisposables(disposables)
            // Register result listener
            it.setResultListener(requestKey = "UNIT_LIST") { result ->
                units = result.units
                // Stored for the resume button and for the NotAvailable checks in
                // setDownloadAllVisible.
                loadState = result.accessState
                // Ends the pull-to-refresh spinner; updateDownloadBars checks isRefreshing, so it
                // must be cleared before the update below.
                binding.swipeRefreshLayout.isRefreshing = false
                // The last argument is false only for a NotAvailable access state.
                unitsAdapter.setUnits(result.units, result.lastViewedUnitId, loadState !is CourseAccessState.NotAvailable)
                updateDownloadAllVisibility()
            }
        }
        viewCreatedListener?.invoke(this)
        // Sent after the subscriptions exist, since a PublishSubject does not replay to later
        // subscribers.
        refreshSubject.onNext(Unit) // Get units on fragment creation
        // The scroll-driven bottom bar is wired only when networkState.isVisible() is false at
        // view creation.
        if (!networkState.isVisible()) {
            binding.recyclerViewUnits.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The bottom bar gives way while the list scrolls down and comes back when it scrolls up.
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) { if (dy != 0) setBottomBarVisible(dy < 0, true, null) }
            })
        }
        (parentFragment as? UnitListHost)?.also {
            // Asks the host to download everything, then hides the bar at once without waiting for
            // progress.
            binding.containerDownloadAll.setOnClickListener { _ ->
                it.downloadAll()
                setDownloadAllVisible(false, true, null)
            }
        }
        // Show the clear content sheet for units the adapter asks to clear
        unitsAdapter.eventStream
            .asSafeFlow()
            .subscribeOnNext {
                // A new sheet starts from the state's defaults, collapsed with zero height.
                showClearContentSheet(ClearContentSheetState(unitItemAndIndex = UnitList.UnitAndIndex(it.unit, it.position)))
            }
            .addToDisposables(disposables)
    }

    /**
     * Anchored to the parent: shown means the bottom edge sits on the parent's bottom, hidden
     * means the top edge does, pushing it out of view. When showing while
     * downloadQueue.isBottomBarDisabled() is true, nothing moves and onEnd runs at once.
     */
    fun setBottomBarVisible(
        visible: Boolean,
        animate: Boolean,
        onEnd: (() -> Unit)?
    ) {
        if (visible && downloadQueue.isBottomBarDisabled()) onEnd?.invoke()
        else animateContainerVisibility(
            view = binding.containerBottomBar,
            visible = visible,
            animate = animate,
            anchorId = ConstraintSet.PARENT_ID,
            onEnd = onEnd
        )
    }

    /**
     * Records the unit first, so onPause can save it. "Clear content" dismisses the sheet and
     * emits the unit only after dismissal ends; cancel just dismisses. Passing a saved state
     * restores its expanded flag and height. Without a context the method returns before a new
     * sheet is built.
     */
    fun showClearContentSheet(savedState: ClearContentSheetState?) {
        selectedUnitItem = savedState?.unitItemAndIndex
        bottomSheet = sheetConfigFactory.create(
            content = SheetContent(
                this.context ?: return,
                listOf(
                    SheetContent.Section(
                        SheetContent.Item(
                            title = getString(R.string.clear_content),
                            textInBold = true,
                            action = { bottomSheet?.dismiss(onDismissed = { savedState?.let { unitClearSubject.onNext(it.unitItemAndIndex) } }) }
                        ),
                        SheetContent.Item(
                            title = getString(R.string.dialog_action_cancel),
                            textInRed = true,
                            action = { bottomSheet?.dismiss() }
                        )
                    )
                )
            ),
            background = ContextCompat.getDrawable(
                binding.root.context,
                android.R.color.transparent
            )!!,
            listener = null,
            state = savedState
        )
    }

    fun setDownloadAllVisible(visible: Boolean, animate: Boolean, onEnd: (() -> Unit)? = null) {
        // For an unavailable course only the progress bar is hidden, without animation, and
        // downloadAllVisible keeps its value.
        if (loadState is CourseAccessState.NotAvailable) {
            setDownloadProgressVisible(visible = false, animate = false, onEnd = null)
            return
        }
        if (downloadAllVisible == visible) return
        downloadAllVisible = visible
        val show = {
            animateContainerVisibility(
                view = binding.containerDownloadAll,
                visible = visible,
                animate = animate,
                anchorId = binding.containerBottomBar.id,
                onEnd = onEnd
            )
        }
        // The download-all bar and the progress bar never show together. Before one is shown, the
        // other bar is hidden first without animation, and this one is shown in its onEnd. Hiding a
        // bar never touches the other one, so the calls do not recurse.
        if (visible && progressVisible) setDownloadProgressVisible(visible = false, animate = false, onEnd = show)
        else show()
    }

    fun setDownloadProgressVisible(visible: Boolean, animate: Boolean, onEnd: (() -> Unit)?) {
        // The flag is updated before any animation so calls made from onEnd see the new value.
        if (progressVisible == visible) return
        progressVisible = visible
        val show = {
            animateContainerVisibility(
                view = binding.containerDownloadProgress,
                visible = visible,
                animate = animate,
                anchorId = binding.containerBottomBar.id,
                onEnd = onEnd
            )
        }
        if (visible && downloadAllVisible) setDownloadAllVisible(visible = false, animate = false, onEnd = show)
        else show()
    }

    /**
     * Clones the root's current constraints and moves only the view's vertical edges. Shown: its
     * bottom meets the anchor's top, or the parent's bottom for PARENT_ID. Hidden: its top meets
     * the anchor's top, or the parent's bottom, sliding it behind the anchor or off screen. For
     * the download-all bar anchored to the bottom bar, showing stacks it just above that bar.
     */
    fun animateContainerVisibility(
        view: View,
        visible: Boolean,
        animate: Boolean,
        anchorId: Int,
        onEnd: (() -> Unit)?
    ) {
        ConstraintSet().apply {
            clone(binding.root)
            clear(view.id, ConstraintSet.TOP)
            clear(view.id, ConstraintSet.BOTTOM)
            if (!visible) connect(
                view.id,
                ConstraintSet.TOP,
                anchorId,
                if (anchorId != ConstraintSet.PARENT_ID) ConstraintSet.TOP else ConstraintSet.BOTTOM
            )
            else connect(
                view.id,
                ConstraintSet.BOTTOM,
                anchorId,
                if (anchorId == ConstraintSet.PARENT_ID) ConstraintSet.BOTTOM else ConstraintSet.TOP
            )
        }.also {
            if (animate) {
                val transition: Transition = AutoTransition()
                // A null epicenter gives the transition no focal point to move from.
                transition.setEpicenterCallback(object : Transition.EpicenterCallback() { override fun onGetEpicenter(t: Transition) = null })
                transition.setInterpolator(FastOutSlowInInterpolator())
                transition.setDuration(resources.getInteger(R.integer.animation_duration).toLong())
                // When animated, onEnd waits for the transition to finish; otherwise it runs right
                // after the constraints are applied.
                transition.addListener(object : TransitionListenerAdapter() { override fun onTransitionEnd(t: Transition) { onEnd?.invoke() } })
                // Must come before applyTo so the transition captures the layout before the
                // change.
                TransitionManager.beginDelayedTransition(binding.root, transition)
            }
            it.applyTo(binding.root)
            if (!animate) onEnd?.invoke()
            // The global layout listener is added only once for each view.
            if (!listenerAttached) {
                listenerAttached = true
                val viewTreeObserver = recyclerView.viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    // The list's last rows stay clear of a shown download bar; the listener leaves with the view.
                    override fun onGlobalLayout() = if (viewLifecycleOwnerLiveData.value == null) viewTreeObserver.removeOnGlobalLayoutListener(this)
                        else recyclerView.setPadding(0, 0, 0, if (downloadAllVisible || progressVisible) binding.containerDownloadAll.height else 0)
                })
            }
        }
    }

    override fun bindViews(view: View, header: View?) {
    }
}
