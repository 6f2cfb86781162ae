/*
 * Implements CatalogApi over the course repository and the recent-search store, all within the
 * UNIFIED context. searchLocal saves a query as a recent search, reloads the list into
 * cachedCourses and signals searchSubject. getCategories also refreshes cachedCourses, sorted
 * newest first. getCourses and getSearchResults start searchLocal on their own before searching.
 * getAccountInfo exposes searchSubject, so observers learn when recent searches change.
 */
package app.course

import app.account.CatalogApi
import app.account.UnifiedSearchUnitResult
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import dao.CourseDao
import app.repository.CoursesRepository
import app.repository.RecentSearchRepositoryApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import scheduling.SchedulerProvider
import state.ContextType
import app.search.Record
import app2.NotificationRecord

class CourseSearchRepository(
    val schedulers: SchedulerProvider,
    val dbCourses: CourseDao,
    val coursesRepository: CoursesRepository,
    val recentSearchesRepository: RecentSearchRepositoryApi
) : CatalogApi {

    /**
     * Holds recent-search records, not courses. It starts empty, so a searchLocal call before
     * getCategories or an earlier searchLocal finds no prefixes.
     */
    var cachedCourses: List<Record> = listOf()
    val searchSubject: PublishSubject<Unit> = PublishSubject.create()

    // Stores the query in place of the earlier searches it starts with; queries shorter than 3 characters are skipped
    public fun searchLocal(query: String): Observable<Unit> = if (query.length < 3)
        /**
         * A short query emits one Unit and saves nothing.
         */
        Observable.just(Unit)
    else {
        val tags = cachedCourses
            .filter { record -> query.indexOf(record.getBody().orEmpty(), 0, true) == 0 }
            .mapNotNull { record -> record.getBody() }

        recentSearchesRepository.saveSearches(tags, ContextType.UNIFIED)
            // The query itself becomes the newest recent search.
            .flatMap({ recentSearchesRepository.save(NotificationRecord().apply { body = query; contextName = ContextType.UNIFIED.name; timestamp = System.currentTimeMillis() / 1000 }) }, false, Int.MAX_VALUE)
            .flatMap({ recentSearchesRepository.getSearches(ContextType.UNIFIED) }, false, Int.MAX_VALUE)
            .map { records -> cachedCourses = records }
            .doOnNext { searchSubject.onNext(Unit) }
    }

    override fun getCourses(initParams: String): Observable<List<UnitSummary>> {
        // Runs separately from the returned stream with empty handlers, so its errors are dropped
        // and it is not cancelled with the search.
        searchLocal(initParams).subscribe({}, {})
        // The shared files of the matching courses.
        return coursesRepository.searchCourses(initParams).flatMap({ courses ->
            Observable.fromIterable(courses).concatMap { coursesRepository.getCourses(it.id) }
                .reduce(emptyList<UnitSummary>()) { all, files -> all + files }.toObservable()
        }, false, Int.MAX_VALUE)
    }

    override fun hasCourses(): Observable<Boolean> {
        // Clears the recent searches and then signals observers.
        return recentSearchesRepository.clearSearches(ContextType.UNIFIED)
            .doOnNext { searchSubject.onNext(Unit) }
    }

    override fun getSearchResults(
        useCachedResults: String,
        sharedProgressData: Boolean
    ): Observable<Pair<List<UnitData>, List<UnifiedSearchUnitResult>>> {
        searchLocal(useCachedResults).subscribe({}, {})
        val courses = coursesRepository
            .loadCourses(sharedProgressData)
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.io)
        // Courses whose name matches, and the units (of any course) whose name matches.
        return courses.map { all ->
            all.filter { it.name.orEmpty().contains(useCachedResults, true) } to
                all.flatMap { course -> course.items.orEmpty().filter { it.name.orEmpty().contains(useCachedResults, true) }.map { UnifiedSearchUnitResult(it, course) } }
        }
    }

    override fun checkTags(tags: List<String>): Observable<Boolean> {
        return recentSearchesRepository.saveSearches(tags, ContextType.UNIFIED)
            .doOnNext { searchSubject.onNext(Unit) }
    }

    override fun getCategories(): Observable<List<Record>> {
        return recentSearchesRepository.getSearches(ContextType.UNIFIED)
            .subscribeOn(schedulers.backgroundConcurrent)
            .observeOn(schedulers.backgroundConcurrent)
            .map { records -> records.sortedByDescending { it.getTimestamp() }.also { cachedCourses = it } }
            .observeOn(schedulers.main)
    }

    override fun getAccountInfo(): Observable<Unit> {
        return searchSubject.hide()
    }
}
