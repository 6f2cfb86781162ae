/*
 * Shows a searchable, endlessly scrolling list of users by wiring UI events through RxJava streams
 * into the view model and back. onViewCreated builds the pager, the empty and error views and the
 * refresh controller. It then merges pull-to-refresh, a one-time initial trigger and typed search
 * terms into one refresh command. Each command switches to a new search whose result resets the
 * adapter, while page requests pair the adapter's load requests with the last loaded user id.
 * Every subscription goes into the fragment's single disposables container, which the pager and
 * refresh controller also receive.
 */
package domainuser

import admin.stats.StatusBarFragment
import android.os.Bundle
import android.view.View
import app.feedback.RefreshController
import app.learning.CourseSummary
import domainuser.DomainUserAdapterDelegate
import app.listeners.InfiniteAdapter
import app.listeners.RecyclerPager
import app.player.ui.EmptyOrErrorView
import app.rx.ErrorRelay
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.kotlin.addTo
import app.rx.NonZeroCounterFlow
import app.ui.header.StickyHeaderDecoration
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDomainUsersBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DomainUsersFragment : StatusBarFragment(R.layout.fragment_domain_users) {
    private val binding by FragmentViewBindingDelegate(this, FragmentDomainUsersBinding::bind)
    lateinit var dataSource: DomainUserAdapterDelegate
    /**
     * Set in onViewCreated; onPause and ResetAdapterHandler read it, so they must not run before
     * the view is created.
     */
    lateinit var infiniteScroller: RecyclerPager<CourseSummary>
    lateinit var viewsHandler: RefreshController
    /**
     * Written by FlagSetter with each value from the initial-load stream.
     */
    var refreshing: Boolean = false

    private val viewModel by viewModel<DomainUserViewModel>()

    val selectDomainUserSubject = PublishSubject.create<CourseSummary>()
    /**
     * UpdateCommandHandler pushes the last user id of each loaded batch here; a ReplaySubject
     * replays every id to late subscribers, and 16 is only its initial buffer size.
     */
    private val lastUserId = ReplaySubject.create<Int>(16)
    /**
     * One container holds all subscriptions made below.
     */
    private val currentItemObservables get() = disposables

    val usersRecyclerView get() = binding.usersRecyclerView
    val searchBar get() = binding.searchBar

    /**
     * Puts the adapter into load state 1, the same value ResetAdapterHandler sets, and drops its
     * loader and try-again rows.
     */
    override fun onPause() {
        super.onPause()
        val logger = infiniteScroller.adapter.apply {
            loadState = 1
            removeLoader()
            removeTryAgain()
        }.logger
        logger.reportDebug("InfiniteAdapter -> CLEAR", null)
    }

    /** A retry drops the list's try-again row; the reload it triggers brings the rows back. */
    fun onRetryClicked() {
        infiniteScroller.adapter.removeTryAgain()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataSource = DomainUserAdapterDelegate(this@DomainUsersFragment)


        infiniteScroller = RecyclerPager(usersRecyclerView, dataSource, prefetchDistance = 50, currentItemObservables)


        val sh = StickyHeaderDecoration(infiniteScroller.adapter, usersRecyclerView)

        // Any failure is swallowed, which leaves the list without sticky headers instead of
        // crashing view creation.
        try {
            usersRecyclerView.addItemDecoration(sh)
        } catch (ignored: Throwable) {
        }

        // The empty view and the error view share one container; the refresh controller decides
        // which one shows.
        val emptyView = EmptyOrErrorView.create(
            binding.emptyOrErrorViewContainer,
            R.drawable.ic_info_no_content,
            labelText = getString(R.string.no_users_found)
        )

        val errorView = EmptyOrErrorView.create(
            binding.emptyOrErrorViewContainer,
            R.drawable.ic_error_general,
            labelText = getString(R.string.domain_users_network_error)
        )

        viewsHandler = RefreshController(
            emptyView,
            errorView,
            binding.swipeRefreshLayout,
            getString(R.string.tap_to_retry),
            currentItemObservables,
        )


        binding.toolbar
            .leftButton
            .setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }


        // one-time trigger for the initial load
        var isFirstLoad = true
        // Every subscription to just(Unit) emits again, but the shared flag lets only the first
        // emission through; doAfterNext clears the flag after downstream has seen it.
        val listener = Observable.just(Unit).filter { isFirstLoad }.doAfterNext { isFirstLoad = false }
            .observableWithDefault(Unit)

        // communicate with ui

        val refreshState = viewsHandler.getRefreshState().doOnNext(RetryHandler(this))
        // Seeded with an empty term so the first refresh or initial load has a term to pair with
        // before anything is typed.
        val searchTerm = searchBar.refreshTrigger.startWith("")

        // Each source yields a search term: a refresh or the first load takes the latest typed
        // term, and because that stream starts with an empty term, one is always available.
        val refreshAdapterCommand = SharedStream.merge(
            refreshState.withLatestFrom(searchTerm, RefreshSearchTermSelector),
            listener.withLatestFrom(searchTerm, SearchTermSelector),
            searchBar.refreshTrigger,
            null,
        )


        val inputs = DomainUserViewModel.Input(
            refreshTrigger = refreshAdapterCommand,
            lastUserId = lastUserId,

            infiniteScroller.adapter.loadRequests.observableWithDefault(false),
            @Suppress("UNCHECKED_CAST") (infiniteScroller.adapter.stateRelay as PublishSubject<InfiniteAdapter.LoadState<*>>),
            listener,
            selectDomainUserSubject.asSafeFlow(),
        )

        // the view model's streams for these inputs
        val domainUserViewModel = viewModel
        // loading counts full reloads and initial loads, and loadingMore counts page loads; both
        // feed blockCommands.
        val loading = NonZeroCounterFlow()
        val loadingMore = NonZeroCounterFlow()
        val errors = ErrorRelay()
        // Shared by both request mappers, so reloads and pages both update lastUserId.
        val updateCommandHandler = UpdateCommandHandler(inputs)
        val usersRequest = SearchTermMapper(domainUserViewModel, loading, errors, updateCommandHandler)
        val moreUsersRequest = RequestRowsMapper(domainUserViewModel, loadingMore, updateCommandHandler)

        // A reload result first sets lastUserId inside the mapper, then clears the adapter and
        // asks it for more rows.
        val reloadCommands = inputs.refreshTrigger
            .switchMap(usersRequest)
            .doOnNext(ResetAdapterHandler(this))
            .doOnNext(UpdateCommandForwarder(inputs))

        // Emits once both an id and a term exist, and again on each new id or term.
        val pageRequests = SharedStream(Observable.combineLatest(
            inputs.lastUserId.asSafeFlow().toObservable(),
            inputs.refreshTrigger.toObservable(),
            PairIdAndRefresh
        ), CreateOnceFirstSubscriber)

        // Each requestModels signal is paired with the latest page request, so pages load only
        // when the adapter asks.
        val loadMoreCommands = inputs.requestRowsTrigger
            .withLatestFrom(pageRequests, SelectSecondOfPair)
            .switchMap(FlatMapPairToUpdate(moreUsersRequest))
            .toObservable().share()
            .observableWithDefault(InfiniteAdapter.LoadState.RetryState)
            .doOnNext(UpdateCommandSink(inputs))

        // For example, a reload with 37 users gives 37; startWith(0) below covers the time before
        // the first reload.
        val itemCount = reloadCommands.map(ItemCountMapper)

        // Emits a Unit only when the combined result for the two loading flags is true.
        val blockCommands = SharedStream(Observable.combineLatest(
            loading.asSafeFlow().toObservable(),
            loadingMore.asSafeFlow().toObservable(),
            FalseThenTrueCombiner
        ), CreateOnceFirstSubscriber)
            .filter(BooleanUnboxer)
            .map(BooleanToUnit)
            .doOnNext(ForwardUnitToUpdate(inputs))

        val initialLoadCommands = inputs.permissionTrigger.switchMap(PermissionMapper(domainUserViewModel, loading))

        // Only mapped here; the subscription below makes selections reach the view model.
        val userSelections = inputs.domainUserSelected.map(DomainUserSelectHandler(domainUserViewModel))

        val isLoading = loading.asSafeFlow()

        val loadErrors = errors.errorStates()

        // None of these streams does anything until it is subscribed here, and all of them end
        // when the container is cleared.
        reloadCommands.subscribe().addTo(currentItemObservables)

        loadMoreCommands.subscribeOnNext(DiscardCommand).addTo(currentItemObservables)

        blockCommands.subscribe().addTo(currentItemObservables)

        initialLoadCommands.subscribeOnNext(FlagSetter(this)).addTo(currentItemObservables)

        userSelections.subscribe().addTo(currentItemObservables)

        searchBar.observeLoading(isLoading, currentItemObservables)

        // Each typed term is turned into fixed refresh parameters by SearchTermMapper's companion.
        viewsHandler.subscribe(
            searchBar.refreshTrigger.map(SearchTermMapper),
            itemCount.startWith(0),
            isLoading,
            loadErrors,
        )

    }
}
