package app.discussion.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.discussion2.DiscussionPreviewAdapter
import app.feedback.RefreshController
import app.listing.ListSettings
import app.listing.RankingMode
import app.media.Dismissable
import app.media.StateRenderer
import app.player.ui.EmptyOrErrorView
import app.rx.ErrorRelay
import app.sharing.CreateOnceFirstSubscriber
import app.rx.NonZeroCounterFlow
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.task.BaseFragment
import app.time.Clock
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDiscussionListBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class DiscussionListFragment : BaseFragment(R.layout.fragment_discussion_list) {

	// region DEPENDENCIES

	private val viewModel: DiscussionListViewModel by viewModel()

	/** A binding object that is used to store the view elements. */
	private val binding: FragmentDiscussionListBinding
			by viewBinding(FragmentDiscussionListBinding::bind)

	// endregion

	// region HELPER PROPERTIES

	/** A SnackbarProvider is used to give visual feedback to the user. */
	private val snackbarProvider: Dismissable.DialogFactory by inject()

	/** Koin dependency. */
	private val filterViewModel: StateRenderer by inject()

	/** Provides the initial sort mode. */
	private val discussionRepository: ListSettings by inject()

	private lateinit var viewsHandler: RefreshController

	/**
	 * Taken from the settings when the fragment is constructed and updated after each sort change.
	 */
	private var currentSort = discussionRepository.rankingMode

	// endregion

	// region HELPER METHODS

	/**
	 * Applies the provided sorting parameters to the refresh parameters of the [DiscussionListViewModel].
	 *
	 * @param reload - indicates if the list must be reloaded
	 * @param triggeredByUser - whether the refresh was triggered by the user
	 * @param sort - the sort mode to apply
	 * @param discussionIdToFlash - Optional id of a discussion topic to be "flashed" (highlighted).
	 */
	private fun applySortParams(
		reload: Boolean,
		triggeredByUser: Boolean,
		sort: RankingMode = viewModel.state.refreshParams.sort,
		discussionIdToFlash: Int? = null
	): DiscussionListViewModel.RefreshParams {
		// Mutates the view model's single refreshParams object in place and returns that same
		// instance, so every trigger emits the same object. discussionIdToFlash is reset to null
		// unless a caller passes one.
		return viewModel.state.refreshParams.apply {
			this.reload = reload
			this.triggeredByUser = triggeredByUser
			this.sort = sort
			this.discussionIdToFlash = discussionIdToFlash
		}
	}

	// endregion

	// region HELPER PROPERTIES

	/** Shows or hides the sorting menu. */
	private fun updateSortMenu(animate: Boolean) {
		binding.menuSortDiscussions.container.isVisible = viewModel.state.sortMenuOpen
		binding.overlaySort.isVisible = viewModel.state.sortMenuOpen
	}

	/** Scroll to the very top (first item) of the recycler. */
	private fun scrollToTop() {
		binding.discussionsRecyclerView.smoothScrollToPosition(0)
	}

	private val toolbar get() = binding.toolbarTop

	/** The list of discussion topics adapter. */
	private val adapter by lazy { DiscussionPreviewAdapter() }

	// endregion

	// region LIFECYCLE

	override fun onBackPressed(): Boolean {
		// While the sort menu is open, back closes it instead of leaving the screen. Back is
		// always reported as handled.
		if (viewModel.state.sortMenuOpen) {
			toggleSortMenu()
		} else {
			super.onBackPressed()
		}
		return true
	}

	/** Opens or closes the sorting menu. */
	fun toggleSortMenu() {
		viewModel.state.sortMenuOpen = !viewModel.state.sortMenuOpen
		updateSortMenu(animate = true)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Stops the refresh indicator once the view is gone.
		viewsHandler.stopRefreshing()
	}

	override fun onResume() {
		super.onResume()
		filterViewModel.setVisible(false)
		// -1 means no pending id. It is reset to -1 after handling, so the snackbar, flash and
		// scroll happen once per created topic.
		if ((viewModel.state.discussionIdToFlash ?: -1) >= 0) {
			snackbarProvider.build(getString(R.string.discussion_topic_created), icon = R.drawable.ic_check_green_bg)
			flashSentDiscussionSubject.onNext(viewModel.state.discussionIdToFlash ?: -1)
			scrollToTop()
			viewModel.state.discussionIdToFlash = -1
		}
		if (viewModel.state.isAfterDelete) {
			snackbarProvider.build(getString(R.string.topic_deleted), icon = R.drawable.ic_check_green_bg)
			deletedDiscussionSubject.onNext(Unit)
			viewModel.state.isAfterDelete = false
		}
	}

	// endregion

	// region RX

	private val flashSentDiscussionSubject = PublishSubject.create<Int>()

	private val deletedDiscussionSubject = PublishSubject.create<Unit>()

	// endregion

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Do initial configuration...
		binding.menuSortDiscussions.container.isVisible = false
		viewsHandler = RefreshController(
			contentView = EmptyOrErrorView.create(binding.root,
				imageResId = R.drawable.ic_info_no_results,
				labelText = getString(R.string.discussion_list_no_topics)),
			errorView = EmptyOrErrorView.create(binding.root,
				imageResId = R.drawable.ic_error_general,
				labelText = getString(R.string.discussion_list_network_error)),
			swipeRefresh = binding.swipeRefreshLayout,
			defaultRetryLiteral = getString(R.string.tap_to_retry),
			disposable = disposables
		)
		// No animation here, so an open menu kept in the view model state is shown at once after
		// re-creation.
		updateSortMenu(animate = false)
		binding.discussionsRecyclerView.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = this@DiscussionListFragment.adapter
			setHasFixedSize(false)
		}

		toolbar.leftButton.setOnClickListener { onBackPressed() }
		binding.overlaySort.setOnClickListener { toggleSortMenu() }
		// The toolbar, which names the sort, opens the sorting menu.
		toolbar.setOnClickListener { toggleSortMenu() }

		// Reload only if enough time has passed since the last request.
		val now = Clock.now()
		// Reloads only if more than 2000 ms passed since the last allowed request; for example,
		// last at 10000 and now 11500 gives 1500, so no reload. The time is stored only when a
		// request is allowed, so repeated view re-creation cannot keep pushing the window forward.
		val canSendRequest = viewModel.allowRun(2000)
		val initialTrigger = SharedStream(
			Observable.fromCallable { applySortParams(reload = canSendRequest, triggeredByUser = false) },
			CreateOnceFirstSubscriber
		)

		// Reload requested by the views handler.
		val refreshFilterTriggers = viewsHandler.getRefreshState().map { applySortParams(true, true) }

		// Refresh the list after the user picks a sort option.
		val tapSortTrigger = Observable.merge(
			binding.menuSortDiscussions.sortRecentButton.clicks().map { RankingMode.Recent },
			binding.menuSortDiscussions.sortMostActiveRecentlyButton.clicks()
				.map { RankingMode.MostRecentlyActive },
			binding.menuSortDiscussions.sortMostActiveEverButton.clicks().map { RankingMode.MostActiveEver }
		).map {
			// A picked sort closes the menu and stops the spinner before the list reloads with it.
			toggleSortMenu()
			viewsHandler.stopRefreshing()
			applySortParams(false, false, it)
		}
			.observableWithDefault(applySortParams(reload = false, triggeredByUser = false))

		val refreshTriggers = CreateOnceFirstSubscriber.share(
			Flowable.merge(
				listOf(
					initialTrigger,
					refreshFilterTriggers,
					tapSortTrigger,
					flashSentDiscussionSubject.asSafeFlow()
						.map { applySortParams(true, false, discussionIdToFlash = it) },
					deletedDiscussionSubject.asSafeFlow().map { applySortParams(true, true) }
				).map { it.source }
			)
		)
		// The highlighted id is set before the list loads, so the new items are drawn with the
		// flash. Sharing keeps one upstream chain for the loader, the permissions request and
		// viewsHandler.
		val refreshRequests = CreateOnceFirstSubscriber.share(refreshTriggers.doOnNext { refreshParams ->
			adapter.highlightedId = refreshParams.discussionIdToFlash
		})

		val selectionEvents = adapter.selectionEvents.hide().asSafeFlow()

		val rightClicks = toolbar.rightButton.clicks().asSafeFlow()
		val initialLoadTrigger = CreateOnceFirstSubscriber.share(Observable.just(Unit).toFlowable(BackpressureStrategy.LATEST))

		// Results sent back from the topic screens are stored in the view model state.
		val viewModelRef = WeakReference(viewModel)
		// The callbacks hold the view model only weakly and only record results. onResume acts on
		// them when the fragment returns.
		viewModel.router.createScreen(DiscussionListViewModel.DISCUSSION_LIST_TAG, SetFlashIdAction(viewModelRef))
		viewModel.router.createScreen(DiscussionListViewModel.DISCUSSION_TAG, SetAfterDeleteAction(viewModelRef))

		val errorCount = NonZeroCounterFlow()
		val errors = ErrorRelay()
		val refreshParamsFlow = errorCount.asSafeFlow()
		val errorStates = errors.errorStates()
		// The params are saved before loading. switchMap follows only the latest load.
		val collections = SharedStream(refreshRequests.doOnNext { RefreshAction(viewModel)(it) }, CreateOnceFirstSubscriber)
			.switchMap { @Suppress("UNCHECKED_CAST") (LoadDiscussionsAction(viewModel, errors, errorCount)(it) as SharedStream<CreateOnceFirstSubscriber, List<app.discussion.DiscussionSummary>>) }
		val selections = selectionEvents.map { OpenDiscussionAction(viewModel)(it)!! }
		val navigateToEdit = rightClicks.doOnNext { NavigateToEditAction(viewModel)(it) }
		// Permissions are loaded only once, with the first refresh.
		var loadPermissions = true
		// The flag is cleared inside switchMap, so once the first load starts, later refreshes are
		// filtered out and permissions are not requested again.
		val permissions = SharedStream(refreshRequests.filter { loadPermissions }, CreateOnceFirstSubscriber)
			.switchMap {
				loadPermissions = false
				@Suppress("UNCHECKED_CAST") (ReloadAfterDeleteAction(kotlin.jvm.internal.Ref.BooleanRef(), viewModel)(Unit) as SharedStream<CreateOnceFirstSubscriber, app.discussion3.DiscussionFlags>)
			}
		val sort = viewModel.sortSubject.hide().observableWithDefault(viewModel.settingsManager.rankingMode)

		disposables += collections.subscribeOnNext { discussions ->
			val flashId = viewModel.state.discussionIdToFlash
			adapter.discussions = discussions
			adapter.notifyDataSetChanged()
			// Scrolls only for a positive id. onResume treats 0 as a valid id, but this check does
			// not.
			if ((flashId ?: -1) > 0) scrollToTop()
		}
		disposables += selections.subscribe()
		disposables += navigateToEdit.subscribe()

		disposables += permissions.subscribeOnNext { permissions ->
			toolbar.rightButton.isVisible = permissions.isApproved
		}

		disposables += sort.subscribeOnNext { sort ->
			binding.menuSortDiscussions.apply {
				// All three buttons are cleared first, so exactly one ends up selected.
				sortRecentButton.isSelected = false
				sortMostActiveEverButton.isSelected = false
				sortMostActiveRecentlyButton.isSelected = false
			}
			when (sort) {
				RankingMode.Recent -> {
					binding.menuSortDiscussions.sortRecentButton.isSelected = true
					binding.toolbarTop.subtitle = getString(R.string.sorted_by_recent)
				}
				RankingMode.MostActiveEver -> {
					binding.menuSortDiscussions.sortMostActiveEverButton.isSelected = true
					binding.toolbarTop.subtitle = getString(R.string.sorted_by_most_active_ever)
				}
				RankingMode.MostRecentlyActive -> {
					binding.menuSortDiscussions.sortMostActiveRecentlyButton.isSelected = true
					binding.toolbarTop.subtitle = getString(R.string.sorted_by_most_recently_active)
				}
			}
			// Scrolls only when the applied sort differs from the last one seen, then records it.
			if (currentSort != viewModel.state.refreshParams.sort) scrollToTop()
			currentSort = viewModel.state.refreshParams.sort
		}

		viewsHandler.subscribe(
			refreshParams = SharedStream(refreshRequests.map { it }, CreateOnceFirstSubscriber),
			paging = collections.map { it.size }.startWith(0),
			loadingState = refreshParamsFlow,
			errorState = errorStates
		)
	}

	// endregion

}
