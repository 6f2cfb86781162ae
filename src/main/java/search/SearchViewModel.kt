package search

import androidx.lifecycle.ViewModel
import app.account.CatalogApi
import app.account.UnifiedSearchUnitResult
import app.account.UnitApi
import app.course2.AccessState
import app.course3.Course
import app.feedback.BaseAnswerState
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.search.items.ListItem
import app.sharedfile.SharedFileViewModel
import app.sharing.CreateOnceFirstSubscriber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import nullable.Nullable
import screen.ScreenNavigator

/**
 * Unified search: one query runs the catalog search, whose matches feed the COURSES and UNITS tabs
 * (and the FILES tab), and the recent queries are read, kept and removed through the same catalog.
 */
class SearchViewModel(
    private val catalogApi: CatalogApi,
    val courseRepository: UnitApi,
    val navigator: ScreenNavigator
) : ViewModel() {

    /**
     * The text of the search bar; setting a different text emits it on [queryChanges].
     */
    class State {
        private val changes = PublishSubject.create<String>()

        var query: String = ""
            set(value) {
                if (field != value) {
                    field = value
                    changes.onNext(value)
                }
            }

        val queryChanges: SharedStream<CreateOnceFirstSubscriber, String> = changes.asSafeFlow()
    }

    /**
     * A search request from a tab: type 1 for a new query, any other type for a refresh or retry
     * the user asked for. The refresh controller reads it as its refresh params (always page 1).
     */
    data class Action(val query: String, val type: Int) : BaseAnswerState(type != 1, type != 1)

    /**
     * What the search bar asks for; type 1 shows the loading state.
     */
    data class SearchParams(val query: String, val type: Int)

    /**
     * The matches of one search: courses for the COURSES tab, units for the UNITS tab, the shared files of the
     * matching courses for the FILES tab.
     */
    data class SearchResult(val query: String, val courses: List<Course>, val units: List<UnitItem>,
        val files: List<SharedFileViewModel> = emptyList())

    /**
     * The recent queries and the files found for the current query.
     */
    data class SearchResults(val recents: List<String>, val suggestions: List<SharedFileViewModel>)

    /**
     * A unit row: the item reported when tapped and what the row shows.
     */
    data class UnitItem(val item: ListItem.UnitItem, val state: UnitState?)

    data class UnitState(val itemId: Long, val title: String?)

    data class UnitsUpdate(val units: List<UnitItem>)

    /**
     * The access state of a unit the user opened from the results (read through
     * [courseRepository]).
     */
    data class UnitAccessEvent(val courseId: Int, val unitIndex: Int, val status: AccessState)

    /**
     * What one results tab shows: its results, the last error (null value when none) and whether
     * a search is running.
     */
    class Output<T : Any>(
        val result: SharedStream<CreateOnceFirstSubscriber, T>,
        val error: SharedStream<CreateOnceFirstSubscriber, Nullable<Throwable?>>,
        val showProgress: SharedStream<CreateOnceFirstSubscriber, Boolean>
    )

    val state = State()

    /**
     * The latest finished search; null until one finishes.
     */
    var lastSearch: SearchResult? = null

    private val disposables = CompositeDisposable()
    private var searchDisposable: Disposable? = null
    private var searchedQuery: String? = null

    private val results = BehaviorSubject.create<SearchResult>()
    private val errors = BehaviorSubject.createDefault(Nullable<Throwable?>(null))
    private val progress = BehaviorSubject.createDefault(false)
    private val recentQueries = BehaviorSubject.createDefault(emptyList<String>())

    val coursesOutput = Output(
        results.asSafeFlow(), errors.asSafeFlow(), progress.asSafeFlow()
    )

    val unitsOutput = Output(
        results.map { UnitsUpdate(it.units) }.asSafeFlow(), errors.asSafeFlow(), progress.asSafeFlow()
    )

    val filesOutput = Output(
        results.map { it.files }.asSafeFlow(), errors.asSafeFlow(), progress.asSafeFlow()
    )

    /**
     * The outputs by the id each results tab registers under.
     */
    val outputs: Map<String, Output<*>> = mapOf(
        "COURSES" to coursesOutput,
        "UNITS" to unitsOutput,
        "FILES" to filesOutput
    )

    val searchResults: SharedStream<CreateOnceFirstSubscriber, SearchResults> =
        SharedStream.combineLatest(
            recentQueries.asSafeFlow(),
            filesOutput.result.startWith(emptyList()),
            ::SearchResults
        )

    val recentSearches: SharedStream<CreateOnceFirstSubscriber, List<String>> = recentQueries.asSafeFlow()

    /**
     * Runs the search of [action], replacing any search still running. Every tab sends each new
     * query, so a type 1 action for the query already searched is dropped; a refresh or retry
     * always runs. A blank query clears the results without asking the catalog.
     */
    fun handle(action: Action) {
        val query = action.query.trim()
        if (action.type == 1 && query == searchedQuery) return
        searchedQuery = query
        searchDisposable?.let { disposables.remove(it) }
        progress.onNext(query.isNotEmpty())
        val search = if (query.isEmpty()) Observable.just(SearchResult(query, emptyList(), emptyList()))
        else Observable.zip(catalogApi.getSearchResults(query, action.type != 1), catalogApi.getCourses(query)) { (courses, units), files ->
            SearchResult(query, courses.map { Course(it, false) }, units.map(::unitItem), files.map(::SharedFileViewModel))
        }
        // The results reach the tabs on the main thread.
        searchDisposable = search
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    errors.onNext(Nullable(null))
                    publish(it)
                    progress.onNext(false)
                    loadRecentSearches()
                },
                {
                    searchedQuery = null
                    errors.onNext(Nullable(it))
                    progress.onNext(false)
                }
            )
            .also { disposables.add(it) }
    }

    /**
     * Reads the stored recent queries, newest first, into [recentSearches].
     */
    fun loadRecentSearches() {
        disposables.add(
            catalogApi.getCategories()
                .map { records -> records.mapNotNull { it.getBody() }.filter { it.isNotEmpty() } }
                .subscribe({ recentQueries.onNext(it) }, { recentQueries.onNext(emptyList()) })
        )
    }

    /**
     * Removes one recent query and reads the list again.
     */
    fun deleteRecentSearch(searchTerm: String) {
        disposables.add(
            catalogApi.checkTags(listOf(searchTerm))
                .subscribe({ loadRecentSearches() }, { loadRecentSearches() })
        )
    }

    private fun publish(result: SearchResult) {
        lastSearch = result
        results.onNext(result)
    }

    private fun unitItem(result: UnifiedSearchUnitResult) =
        UnitItem(ListItem.UnitItem(result), UnitState(result.unit.id.toLong(), result.unit.name))

    override fun onCleared() {
        disposables.dispose()
    }
}
