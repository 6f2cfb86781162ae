package app.discussion.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.discussion2.DiscussionPreviewAdapter
import app.factory.ListFactory
import app.feedback.RefreshController
import app.listing.ListSettings
import app.listing.RankingMode
import app.media.Dismissable
import app.media.StateRenderer
import app.player.ui.EmptyOrErrorView
import app.player.ui.smoothScrollTo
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
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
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
		ListFactory.animateSortMenu(
			animationTarget = binding.menuSortDiscussions.container,
			background = binding.overlaySort,
			visible = viewModel.state.sortMenuOpen,
			animate = animate
		)
	}

	/** Scroll to the very top (first item) of the recycler. */
	private fun scrollToTop() {
		binding.discussionsRecyclerView.smoothScrollTo(0)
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
		if ((viewModel.state.flashSentDiscussionId ?: -1) >= 0) {
			snackbarProvider.build(getString(R.string.discussion_topic_created), drawableResId = R.drawable.ic_check_green_bg)
			flashSentDiscussionSubject.onNext(viewModel.state.flashSentDiscussionId ?: -1)
			scrollToTop()
			viewModel.state.flashSentDiscussionId = -1
		}
		if (viewModel.state.topicDeleted) {
			snackbarProvider.build(getString(R.string.topic_deleted), drawableResId = R.drawable.ic_check_green_bg)
			deletedDiscussionSubject.onNext(Unit)
			viewModel.state.topicDeleted = false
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
			noResultsView = EmptyOrErrorView.create(binding.root,
				imageResId = R.drawable.ic_info_no_results,
				text = getString(R.string.discussion_list_no_topics)),
			networkErrorView = EmptyOrErrorView.create(binding.root,
				imageResId = R.drawable.ic_error_general,
				text = getString(R.string.discussion_list_network_error)),
			swipeRefreshLayout = binding.swipeRefreshLayout,
			retryMessage = getString(R.string.tap_to_retry),
			disposables = disposables
		)
		// No animation here, so an open menu kept in the view model state is shown at once after
		// re-creation.
		updateSortMenu(animate = false)
		binding.discussionsRecyclerView.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = this@DiscussionListFragment.adapter
			configureRecycler(this, null)
		}

		toolbar.leftButton.setOnClickListener { onBackPressed() }
		binding.overlaySort.setOnClickListener { toggleSortMenu() }

		// Reload only if enough time has passed since the last request.
		val now = Clock.now()
		// Reloads only if more than 2000 ms passed since the last allowed request; for example,
		// last at 10000 and now 11500 gives 1500, so no reload. The time is stored only when a
		// request is allowed, so repeated view re-creation cannot keep pushing the window forward.
		val canSendRequest = now - viewModel.lastRequestTime > 2000L
		if (canSendRequest) viewModel.lastRequestTime = now
		val initialTrigger = SharedStream(
			Observable.just(applySortParams(reload = canSendRequest, triggeredByUser = false)),
			CreateOnceFirstSubscriber
		)

		// Reload requested by the views handler.
		val refreshFilterTriggers = viewsHandler.refreshState.map { applySortParams(true, true) }

		// Refresh the list after the user picks a sort option.
		val tapSortTrigger = Observable.merge(
			binding.menuSortDiscussions.sortRecentButton.clicks().map { RankingMode.Recent },
			binding.menuSortDiscussions.sortMostActiveRecentlyButton.clicks()
				.map { RankingMode.MostRecentlyActive },
			binding.menuSortDiscussions.sortMostActiveEverButton.clicks().map { RankingMode.MostActiveEver }
		).map { applySortParams(false, true, it) }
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
				).map { it.flowable }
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
		viewModel.router.register(DiscussionListViewModel.DISCUSSION_LIST_TAG) {
			viewModelRef.get()?.state?.flashSentDiscussionId = it
		}
		viewModel.router.register(DiscussionListViewModel.DISCUSSION_TAG) {
			viewModelRef.get()?.state?.topicDeleted = true
		}

		val errorCount = NonZeroCounterFlow()
		val errors = ErrorRelay()
		val refreshParamsFlow = errorCount.asSafeFlow()
		val errorStates = errors.errorStates()
		// The params are saved before loading. concatMap runs the loads one at a time, in trigger
		// order.
		val collections = SharedStream(refreshRequests.doOnNext { viewModel.state.refreshParams = it }, CreateOnceFirstSubscriber)
			.concatMap { viewModel.loadDiscussions(it, errors, errorCount) }
		val selections = selectionEvents.map { viewModel.openDiscussion(it) }
		val navigateToEdit = rightClicks.doOnNext { viewModel.navigateToEditTopic() }
		// Permissions are loaded only once, with the first refresh.
		var loadPermissions = true
		// The flag is cleared inside concatMap, so once the first load starts, later refreshes are
		// filtered out and permissions are not requested again.
		val permissions = SharedStream(refreshRequests.filter { loadPermissions }, CreateOnceFirstSubscriber)
			.concatMap {
				loadPermissions = false
				viewModel.loadPermissions()
			}
		val sort = viewModel.sortSubject.observe().observableWithDefault(viewModel.listSettings.rankingMode)

		disposables += collections.subscribeOnNext { discussions ->
			val flashId = viewModel.state.flashSentDiscussionId
			adapter.items = discussions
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
			recordCount = collections.map { it.size }.startWith(0),
			errors = refreshParamsFlow,
			refreshState = errorStates
		)
	}

	// endregion

}
