/*
 * Builds the search screen's views in code and wires them to SearchViewModel through Rx
 * subscriptions added to disposables. Settled search-bar text passes through QueryToSearchParams
 * and SearchParamsHandler into the state's query. Course, unit and file counts feed the tab titles
 * through TabCountsUpdater, and the recent queries fill a list shown over the pager while the bar
 * is blank. The pager's tabs reach the view model through actionHandler and
 * registerOutputListener. views exists only between onCreateView and onDestroyView, so binding()
 * must be called only in that window.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config.AppConfig
import app.media.DialogBuilder
import app.rx.SharedStream
import app.rx.addToDisposables
import app.rx.asSafeFlow
import app.screen.TextFormatter
import app.search.items.ListItem
import app.tabs.TabConfig
import app.tabs.TabPagerAdapter
import app.tabs.TabPagerBinder
import app.task.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.core.application.util.view.SearchBar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import search.SearchViewModel.Action
import search.SearchViewModel.Output
import search.results.UnitCountLambda

/**
 * Unified search (route UNIFIED_SEARCH): a search bar over the COURSES / UNITS / FILES result tabs,
 * whose titles carry the counts, and the recent queries while the bar is empty. Each results tab
 * sends its actions to [actionHandler] and registers for its output by id.
 */
class SearchFragment : BaseFragment(0) {

    /**
     * The views of the screen, built in code: [recycler] is the pager of the result tabs.
     */
    class SearchViews(
        val root: View,
        val searchBar: SearchBar,
        val tabs: TabLayout,
        val recycler: ViewPager2,
        val recentList: RecyclerView
    )

    val appConfig: AppConfig by inject()
    val unitAccessStatusHelper: TextFormatter by inject()
    val dialogPresenter: DialogBuilder by inject()

    /**
     * Looked up on first access rather than when the fragment is constructed.
     */
    val viewModel: SearchViewModel by lazy { getViewModel<SearchViewModel>() }

    /**
     * Where the result tabs send their actions.
     */
    val actionHandler: SearchViewModel get() = viewModel

    /**
     * The adapter's item and delete click streams are subscribed in onViewCreated.
     */
    val recentAdapter = RecentQueryAdapter(this)

    /**
     * refreshState combines this with a blank bar to decide whether the recent list is shown.
     */
    var hasRecentSearches = false

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private var views: SearchViews? = null

    /**
     * The tab ids match the keys of the view model's outputs map; the pager builds each tab's
     * fragment from its factory, in this order.
     */
    private val tabs = listOf(
        TabConfig("COURSES") { app.search.SearchResultsFragment() },
        TabConfig("UNITS") { search.results.SearchResultsFragment() },
        TabConfig("FILES") { app.search.results.SearchResultsFragment() }
    )

    /**
     * Keyed by output id: a second registration under the same id replaces the first.
     */
    private val outputListeners = mutableMapOf<String, (Output<*>) -> Unit>()

    /**
     * Throws when called while views is null.
     */
    fun binding(): SearchViews = views!!

    fun tabConfigs(): List<TabConfig> = tabs

    /**
     * Sets the listener of the output [outputId] and hands it that output at once.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> registerOutputListener(outputId: String, action: (Output<T>) -> Unit) {
        // The unchecked cast stores the listener as taking any Output, so the caller must pass an
        // id whose output really holds T.
        val listener = action as (Output<*>) -> Unit
        outputListeners[outputId] = listener
        // An id missing from the view model's outputs is still stored but gets nothing at once.
        viewModel.outputs[outputId]?.let(listener)
    }

    /**
     * Root is a vertical column: search bar, tabs, then the content frame taking the remaining
     * height through height 0 and weight 1.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val searchBar = SearchBar(context, null)
        val tabLayout = TabLayout(context)
        val pager = ViewPager2(context)
        val recentList = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val content = FrameLayout(context).apply {
            addView(pager, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Added after the pager, so it is drawn over it; refreshState decides which of the two
            // is visible.
            addView(recentList, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(tabLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        // Set before returning so that binding() in onViewCreated finds the views.
        views = SearchViews(root, searchBar, tabLayout, pager, recentList)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val views = binding()

        // Restores the query the view model kept, so a recreated view shows the same text.
        views.searchBar.text = viewModel.state.query
        views.recentList.adapter = recentAdapter
        TabPagerBinder.attach(views.recycler, TabPagerAdapter(this, tabs), views.tabs, 0)

        // Each settled text becomes the state's query; the tabs search it through their actions.
        views.searchBar.refreshTrigger
            .map(QueryToSearchParams(this))
            .doOnNext(SearchParamsHandler(this))
            .subscribeOnNext { viewModel.state.query = it.query }
            .addToDisposables(disposables)

        // All three outputs share one progress subject, so the courses output's progress stands
        // for every tab.
        viewModel.coursesOutput.showProgress
            .subscribeOnNext(HideLoadingHandler(this))
            .addToDisposables(disposables)

        viewModel.recentSearches
            .subscribeOnNext(RecentQueriesUpdater(this))
            .addToDisposables(disposables)

        // combineLatest emits only after each of the three streams has emitted once; after that,
        // any change updates the titles.
        SharedStream.combineLatest3(
            viewModel.coursesOutput.result.map { it.courses.size },
            viewModel.unitsOutput.result.map(UnitCountLambda),
            viewModel.searchResults.map(SuggestionCountMapper),
            TabCountsUpdater(this)
        ).subscribe().addToDisposables(disposables)

        // A tapped recent query fills the bar and the state.
        recentAdapter.itemClicks.asSafeFlow()
            .subscribeOnNext { item ->
                views.searchBar.text = item.searchTerm
                // Setting the query it already holds emits nothing, because State ignores
                // unchanged values.
                viewModel.state.query = item.searchTerm
            }
            .addToDisposables(disposables)

        // deleteRecentSearch reloads the list whether the removal succeeds or fails.
        recentAdapter.deleteClicks.asSafeFlow()
            .subscribeOnNext { viewModel.deleteRecentSearch(it.searchTerm) }
            .addToDisposables(disposables)

        viewModel.loadRecentSearches()
        // Sets the visibility at once from the restored text, before the recent queries arrive.
        refreshState()
    }

    /**
     * Opens a tapped result: a unit shows its access dialog when it cannot be opened, and
     * otherwise its screen.
     */
    fun openResult(item: ListItem) {
        // Only unit results open anything; every other item kind is ignored.
        if (item !is ListItem.UnitItem) return
        val courseId = item.result.course.id
        val unitIndex = item.result.unit.id
        // Each tap adds a new subscription to disposables. UnitAccessDialogHandler sees every
        // access event, and only AccessGranted goes on to open the unit.
        viewModel.courseRepository.getUnitProgress(courseId, unitIndex)
            .asSafeFlow()
            .map { SearchViewModel.UnitAccessEvent(courseId, unitIndex, it) }
            .doOnNext(UnitAccessDialogHandler(this))
            .filter { it.status == app.course2.AccessState.AccessGranted }
            .subscribeOnNext { CourseUnitEventAction(viewModel, courseId, unitIndex)() }
            .addToDisposables(disposables)
    }

    fun updateLoading(loading: Boolean) {
        // Does nothing once the view has been destroyed.
        views?.searchBar?.setLoading(loading)
    }

    /**
     * Shows the recent queries while the query is empty and there are some, and the result tabs
     * otherwise.
     */
    fun refreshState() {
        val views = views ?: return
        // Example: a blank bar with recents shows the list and hides the pager and tabs; any text
        // shows the tabs, even when recents exist.
        val showRecents = views.searchBar.text.isNullOrBlank() && hasRecentSearches
        views.recentList.isVisible = showRecents
        views.recycler.isVisible = !showRecents
        views.tabs.isVisible = !showRecents
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so the destroyed views are not held after the view's
        // lifecycle ends.
        views = null
    }
}
