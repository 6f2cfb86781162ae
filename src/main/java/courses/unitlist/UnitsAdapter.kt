/*
 * Feeds a RecyclerView with course units: starred units become section header rows, and the rest
 * become unit rows with download indicators, a type icon, a completion colour and offline
 * warnings. setUnits diffs a new list against the current one on an IO coroutine, then swaps the
 * list and dispatches the changes on the main thread. Calls that arrive while a diff is running
 * are queued and replayed afterwards. Each unit row subscribes to its unit's status stream and
 * keeps that subscription across rebinds of the same unit, disposing it when the holder moves to
 * another unit. Click and long-click listeners are created on each bind from the adapter, the unit
 * and its position.
 */
package courses.unitlist

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.course2.CompletionStatus
import app.course2.ContentKind
import app.download.isDownloading
import app.events.UnitEvent
import app.media.ProgressView
import scheduling.SchedulerProvider
import app.progress.ItemState as UnitItem
import adapters.AbstractRecyclerViewAdapter
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.binding.UnitListItemBinding
import ui.binding.ItemUnitDividerBinding
import app.util4.AppUtils

class UnitsAdapter(
    fragment: Fragment,
    private val compositeDisposable: CompositeDisposable,
) : AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment), KoinComponent {

    /**
     * Supplies the scheduler (its main member) on which each row's status stream is subscribed.
     */
    private val progressRepository: SchedulerProvider by inject()

    /**
     * Read only when view holders are created, to decide the starting visibility of their section
     * dividers.
     */
    private val accessState: ProgressView by inject()

    /**
     * The diffs in setUnits run on this scope, off the main thread, and their results are posted
     * back with withContext(Dispatchers.Main).
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * setUnits replaces this only on the main thread, after its diff is computed, while
     * getItemCount, getItemId and binding all read it.
     */
    var units: List<UnitItem> = listOf()

    private var selectedUnitId: Int? = null
    /**
     * Holds the diff job that is running; while it is not completed, later setUnits calls are
     * queued instead of being diffed.
     */
    private var updateJob: Job? = null
    /**
     * Only the most recently queued list is kept, because each busy call overwrites it.
     */
    private var pendingUnits: List<UnitItem>? = null

    // Section header for each position
    var sectionHeaderByPosition: Map<Int, UnitItem?> = mapOf()

    @JvmField
    val openUnitRelay: PublishSubject<UnitEvent> = PublishSubject.create()

    @JvmField
    val eventRelay: PublishSubject<UnitEvent> = PublishSubject.create()
    /**
     * Read-only view of eventRelay, so subscribers can observe events but cannot emit them.
     */
    val eventStream: Observable<UnitEvent> = eventRelay.hide()

    private var clickable: Boolean = true

    init {
        // PREVENT stops RecyclerView from restoring scroll state until setUnits has applied a list
        // and switched the policy to ALLOW; stable ids come from each unit's itemId.
        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        setHasStableIds(true)
    }

    private enum class ViewType { UNIT, DIVIDER }

    override fun getItemCount(): Int = units.size

    /**
     * An out-of-range position yields -1 instead of throwing.
     */
    override fun getItemId(position: Int): Long = units.getOrNull(position)?.itemId?.toLong() ?: -1

    /**
     * Starred units are rendered as section headers, and everything else, including a missing
     * position, as unit rows.
     */
    override fun getItemViewType(position: Int): Int {
        val unit = units.getOrNull(position)
        return if (unit != null && unit.starred) {
            ViewType.DIVIDER.ordinal
        } else {
            ViewType.UNIT.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.DIVIDER.ordinal) {
            val rootView = AppUtils.inflateView(parent, R.layout.item_unit_divider, false)
            val binding = ItemUnitDividerBinding.bind(rootView)
            DividerViewHolder(rootView, binding)
        } else {
            val rootView = AppUtils.inflateView(parent, R.layout.item_unit, false)
            val binding = UnitListItemBinding.bind(rootView)
            UnitViewHolder(rootView, binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val unitItem = units.getOrNull(position) ?: return

        // Section header rows
        if (unitItem.starred) {
            // The cast holds because getItemViewType picked DIVIDER for every starred item.
            val dividerHolder = holder as DividerViewHolder

            val isFirstItem = position == 0
            val titleText = unitItem.title

            dividerHolder.binding.textTitle.text = titleText
            dividerHolder.binding.textTitle.visibility =
                if (titleText.isNotEmpty()) View.VISIBLE else View.GONE

            val dividerRoot = dividerHolder.binding.root
            val dividerParams = dividerRoot.layoutParams as ViewGroup.MarginLayoutParams
            // The first bind caches the layout's top margin, so a holder reused at position 0
            // (margin forced to 0) gets its original margin back when it is rebound further down.
            val defaultTop = dividerHolder.defaultTopMargin
                ?: dividerParams.topMargin.also { dividerHolder.defaultTopMargin = it }

            // The first header sits flush at the top with no divider line, while other headers
            // restore the cached margin and the divider visibility captured when the holder was
            // created.
            if (isFirstItem) {
                val rootView = dividerHolder.binding.root
                (rootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = 0
                    rootView.layoutParams = this
                }
                dividerHolder.binding.sectionDivider.visibility = View.GONE
            } else {
                dividerParams.topMargin = defaultTop
                dividerRoot.layoutParams = dividerParams
                dividerHolder.binding.sectionDivider.visibility = dividerHolder.defaultDividerVisibility
            }

            return
        }

        val spec = holder as UnitViewHolder

        val selectedId = selectedUnitId
        // A row is marked selected only when a preselected id was given and it equals this unit's
        // itemId.
        val shouldSelect = (selectedId != null) && (unitItem.itemId == selectedId)
        val canClick = clickable

        val currentLoad = spec.loadDisposable
        val loadSubCondition = currentLoad != null && !currentLoad.isDisposed
        val unitId = spec.boundUnitId

        // Keep the running subscription while the holder stays bound to the same unit
        if (!(loadSubCondition && unitId != null && unitItem.itemId == unitId)) {
            // The old subscription is disposed first, so a recycled holder stops receiving status
            // updates for the unit it showed before.
            spec.loadDisposable?.dispose()

            // Without metadata there is no stream and loadDisposable becomes null; otherwise the
            // subscription is also added to compositeDisposable so the owner can dispose of all of
            // them at once. The consumer receives the position and selection as they were at this
            // bind.
            spec.loadDisposable = unitItem.metadata?.getStatusFlowable()
                ?.subscribeOn(progressRepository.main)
                ?.subscribe(UnitStateConsumer(spec, unitItem, position, shouldSelect)) { }
                ?.also(compositeDisposable::add)

            // The keep check above uses this together with loadDisposable, and both must match for
            // the subscription to survive a rebind.
            spec.boundUnitId = unitItem.itemId
        }

        spec.bindUnit(unitItem, shouldSelect)

        val rootView = spec.binding.root
        // A row that is not clickable is also disabled; the click listener is attached only when
        // clicking is allowed, but the long-click listener is always attached and told whether
        // clicking is allowed.
        rootView.isClickable = canClick
        rootView.isEnabled = canClick

        if (canClick) {
            rootView.setOnClickListener(
                UnitClickListener(this, unitItem, position)
            )
        }

        rootView.setOnLongClickListener(
            UnitLongClickListener(unitItem, canClick, this, position)
        )
    }

    inner class UnitViewHolder(
        itemView: View,
        val binding: UnitListItemBinding,
    ) : RecyclerView.ViewHolder(itemView) {
        var loadDisposable: Disposable? = null
        var boundUnitId: Int? = null

        init {
            // Shown only when accessState reports both visible and enabled; DividerViewHolder
            // applies the opposite rule.
            binding.sectionDivider.visibility =
                if (accessState.isVisible() && accessState.isEnabled())
                    View.VISIBLE
                else View.GONE
        }

        /**
         * Sets the spinner and progress bar, the type icon, the title colour, the offline badge,
         * the warning subtitle and the selection marker from the item alone, without touching
         * listeners or subscriptions.
         */
        fun bindUnit(unitItem: UnitItem, isSelected: Boolean) {
            val state = unitItem.metadata?.status
            // A missing status counts as 0.
            val status = state?.state ?: 0
            // Status 7 hides both the loading indicator and the progress bar
            val isUpgrading = status == 7
            val showDownloadSpinner = !isUpgrading && unitItem.active

            var showProgressBar = false
            // For example, a nonzero state that isDownloading accepts, with progress 40 and
            // latestValue not true, shows the bar at 40 and hides the spinner; with progress 0 it
            // falls through to the spinner or idle branch.
            if (!isUpgrading && state != null && state.state != 0 && isDownloading(state.state)) {
                val progressVal = state.progress
                if (progressVal != 0 && unitItem.latestValue != true) {
                    binding.imageLoading.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.setProgress(progressVal)
                    showProgressBar = true
                }
            }

            // Without a progress bar, an active unit shows the animated spinner; otherwise both
            // indicators are hidden and any running row animation is stopped.
            if (!showProgressBar) {
                if (showDownloadSpinner) {
                    (binding.imageLoading.drawable as? AnimationDrawable)?.start()
                    binding.imageLoading.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                } else {
                    binding.imageLoading.visibility = View.INVISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.root.clearAnimation()
                    binding.root.animation?.cancel()
                }
            }

            if (isUpgrading) {
                binding.imageLoading.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.INVISIBLE
            }

            // The offline badge needs the latest content (latestValue == true), an inactive unit
            // and availability.
            binding.imageAvailableOffline.visibility =
                if (unitItem.latestValue == true && !unitItem.active && unitItem.available)
                    View.VISIBLE else View.GONE

            // Order of precedence: a running spinner forces the default icon, then a completed
            // attempt sets the completed icon, then the content kind decides.
            val iconRes =
                if (showDownloadSpinner) R.drawable.ic_unit_default
                else if (unitItem.attemptStatus == CompletionStatus.completed) R.drawable.ic_unit_status_completed
                else when (unitItem.kind) {
                    ContentKind.test,
                    ContentKind.survey,
                    ContentKind.assignment -> R.drawable.ic_unit_type_test_survey

                    ContentKind.video,
                    ContentKind.audio,
                    ContentKind.audio_legacy,
                    ContentKind.youtube,
                    ContentKind.vimeo -> R.drawable.ic_unit_multimedia

                    ContentKind.scorm -> R.drawable.ic_unit_type_scorm

                    else -> R.drawable.ic_unit_type_general
                }

            binding.imageUnitType.setImageResource(iconRes)
            binding.textTitle.text = unitItem.title

            // A completed unit gets the completed colour only when latestValue is true; every
            // other unit gets the downloaded colour.
            val titleColorRes =
                if ((unitItem.attemptStatus == CompletionStatus.completed) &&
                    (unitItem.latestValue == true)
                ) {
                    R.color.unit_title_status_completed
                } else {
                    R.color.unit_title_status_downloaded
                }

            binding.textTitle.setTextColor(
                ResourcesCompat.getColor(
                    binding.root.context.resources,
                    titleColorRes,
                    binding.root.context.theme
                )
            )

            // The subtitle is hidden only for units that are both available and have a preview;
            // the text below picks the matching warning.
            binding.textSubtitle.visibility =
                if (unitItem.available && unitItem.hasPreview) View.GONE else View.VISIBLE

            // Unavailability wins over a missing preview, so available=false with hasPreview=false
            // shows the cannot-be-made-available-offline message.
            val warningResId:
                    Int? = if (!unitItem.available) {

                R.string.unit_cannot_be_made_available_offline
            } else if (!unitItem.hasPreview) {

                R.string.unit_cannot_be_completed_offline
            } else {

                null
            }

            binding.textSubtitle.text =
                warningResId?.let {

                    val context = binding.textSubtitle.context

                    context.getString(it)
                } ?: ""
            binding.lastViewedIndicator.visibility =
                if (isSelected) View.VISIBLE else View.GONE
        }
    }

    inner class DividerViewHolder(
        itemView: View,
        val binding: ItemUnitDividerBinding,
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            binding.sectionDivider.visibility =
                if (accessState.isVisible() && accessState.isEnabled())
                    View.GONE else View.VISIBLE
        }
        /**
         * Declared after init, so it captures the visibility that init just set, which
         * onBindViewHolder later restores for headers that are not first.
         */
        val defaultDividerVisibility: Int = binding.sectionDivider.visibility
        /**
         * Stays null until the first bind reads the margin from the layout params.
         */
        var defaultTopMargin: Int? = null
    }

    /**
     * Stores the selection and clickability at once, then diffs newItems against the current list
     * on the IO scope and applies the result on the main thread. If an earlier diff is still
     * running, newItems waits in pendingUnits until that job finishes.
     */
    fun setUnits(
        newItems: List<UnitItem>,
        preselectedUnit: Int?,
        isClickable: Boolean
    ) {

        setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)

        val localHolder = this
        // The main-thread step finds the adapter through this weak reference and skips applying
        // the result if the adapter is gone.
        val weak = WeakReference(localHolder)

        selectedUnitId = preselectedUnit
        clickable = isClickable

        val job = updateJob
        val existing = job
        val busy = existing != null && !existing.isCompleted

        if (busy) {

            pendingUnits = newItems
            return
        }

        // Captured now, so the diff runs against the list shown at call time and not one swapped
        // in later.
        val oldList = units

        updateJob = scope.launch {

            // The second argument, true, turns on move detection.
            val diffResult = DiffUtil.calculateDiff(
                UnitsDiffCallback(
                    oldList,
                    newItems
                ),
                true
            )

            // Each index maps to the nearest starred unit at or before it: starred items at 0 and
            // 3 give 0, 1 and 2 → item 0, and 3 and 4 → item 3, while indices before the first
            // starred unit map to null.
            val mapping = mutableMapOf<Int, UnitItem?>()
            var lastStarred: UnitItem? = null

            newItems.forEachIndexed { index, unit ->

                if (unit.starred) {

                    lastStarred = unit
                }

                mapping[index] = lastStarred
            }

            sectionHeaderByPosition = mapping
            withContext(Dispatchers.Main) {
                val owner = weak.get() ?: return@withContext
                // units must change before dispatchUpdatesTo, so the notified positions match the
                // new list.
                owner.units = newItems
                diffResult.dispatchUpdatesTo(owner)
                owner.setStateRestorationPolicy(
                    RecyclerView.Adapter.StateRestorationPolicy.ALLOW
                )
                owner.pendingUnits?.let { queued ->
                    owner.pendingUnits = null
                    // Cleared first because this job is not yet completed while it is still inside
                    // withContext; otherwise the recursive call would see it as busy and queue the
                    // list again.
                    owner.updateJob = null
                    // Uses the selection and clickability from the latest setUnits call, because
                    // those were stored even when its list was queued.
                    owner.setUnits(queued, owner.selectedUnitId, owner.clickable)
                }
            }
        }
    }

    inner class UnitsDiffCallback(
        private val oldUnits: List<UnitItem>,
        private val newUnits: List<UnitItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldUnits.size

        override fun getNewListSize(): Int = newUnits.size

        /**
         * Identity is itemId, and an out-of-range position reads as null.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldUnits.getOrNull(oldItemPosition)?.itemId ==
                    newUnits.getOrNull(newItemPosition)?.itemId
        }

        /**
         * Contents match only when the latest flag, icon group, completion group and availability
         * agree, the new unit's active flag equals its own previousActive, and the current and
         * last states agree on whether they are downloading.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val newUnit = newUnits.getOrNull(newItemPosition) ?: return true
            val oldUnit = oldUnits.getOrNull(oldItemPosition) ?: return false

            if (oldUnit.latestValue == newUnit.latestValue &&
                typeToIconIndex(oldUnit.kind) == typeToIconIndex(newUnit.kind) &&
                statusToIndex(oldUnit.attemptStatus) == statusToIndex(newUnit.attemptStatus) &&
                newUnit.previousActive == newUnit.active
            ) {
                // A state of 0 maps to null, so 0 and a missing status compare equal; nonzero
                // states reduce to whether isDownloading accepts them.
                val newState = newUnit.metadata?.status?.state?.let { s ->
                    if (s != 0) isDownloading(s) else null
                }

                val previousState = newUnit.metadata?.status?.lastState?.let { s ->
                    if (s != 0) isDownloading(s) else null
                }

                if (newState == previousState && newUnit.available == oldUnit.available) return true
            }

            val status = newUnit.metadata?.status?.state ?: 0
            // A changed item in status 7 gets lastState set to 7 on the new item's status object,
            // so a later comparison sees equal state and lastState for it.
            if (status == 7) {
                newUnit.metadata?.status?.lastState = status
            }
            return false
        }
    }

    companion object {

        /**
         * Groups completion statuses: unknown, incomplete, pending and not_attempted share 0, so
         * moving between them is not a content change; completed is 1 and failed is 2.
         */
        private fun statusToIndex(status: CompletionStatus): Int = when (status) {

            CompletionStatus.unknown,
            CompletionStatus.incomplete,
            CompletionStatus.pending,
            CompletionStatus.not_attempted -> 0

            CompletionStatus.completed -> 1

            CompletionStatus.failed -> 2
        }

        /**
         * Kinds in the same branch return the same key, so a test changing into a survey, for
         * example, does not count as a content change.
         */
        private fun typeToIconIndex(
            type: ContentKind
        ): Int = when (type) {

            ContentKind.test,
            ContentKind.survey,
            ContentKind.assignment -> 0

            ContentKind.video,
            ContentKind.audio,
            ContentKind.audio_legacy,
            ContentKind.youtube,
            ContentKind.vimeo -> R.drawable.ic_unit_multimedia

            ContentKind.scorm -> 1

            ContentKind.unknown,
            ContentKind.webpage,
            ContentKind.iframe,
            ContentKind.iframe_online_only,
            ContentKind.document,
            ContentKind.unit,
            ContentKind.wistia,
            ContentKind.instructor,
            ContentKind.tincan,
            ContentKind.slideshare,
            ContentKind.prezi,
            ContentKind.google_doc,
            ContentKind.image,
            ContentKind.h5p,
            ContentKind.craft -> 2
        }

    }
}
