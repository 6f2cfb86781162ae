package app.course

import app.account.CatalogApi
import app.account.UnifiedSearchUnitResult
import app.bundle.StateBundleRestorer
import app.callbacks.SingleCaptureConsumer
import app.callbacks.SingleCaptureFunction
import app.callbacks.SingleCaptureMapper
import app.callbacks.SingleCaptureObserver
import app.callbacks.SingleCaptureTransform
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import dao.CourseDao
import app.lambdas.CapturingCallbackLambda
import app.lambdas.CapturingLambda
import app.repository.CoursesRepository
import app.repository.RecentSearchRepositoryApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import scheduling.SchedulerProvider
import state.ContextType
import app.search.Record
import app.transforms.CapturingTransform

/**
 * Course search catalog. Earlier queries are stored and read under ContextType.UNIFIED.
 */
class CourseSearchRepository(
    val schedulers: SchedulerProvider,
    val dbCourses: CourseDao,
    val coursesRepository: CoursesRepository,
    val recentSearchesRepository: RecentSearchRepositoryApi
) : CatalogApi {

    /**
     * searchLocal matches queries against this list; while it is empty, no earlier search matches.
     */
    var cachedCourses: List<Record> = listOf()
    val searchSubject: PublishSubject<Unit> = PublishSubject.create()

    // Stores the earlier searches that the query starts with; queries shorter than 3 characters are skipped
    public fun searchLocal(query: String): Observable<Unit> = if (query.length < 3)
        /**
         * Queries under 3 characters, e.g. "ma", complete at once with Unit and save nothing.
         */
        Observable.just(Unit)
    else {
        // Case-insensitive prefix test: a stored query matches when the new query starts with it.
        // Stored "mat" matches "Math 101", but stored "math 2" does not match "mat".
        val tags = cachedCourses
            .filter { record -> query.indexOf(record.getBody(), 0, true) == 0 }
            .map { record -> record.getBody() }

        recentSearchesRepository.saveSearches(tags, ContextType.UNIFIED)
            .flatMap(CapturingLambda(query, this, 9), false, Int.MAX_VALUE)
            .flatMap(SingleCaptureMapper(this, 13), false, Int.MAX_VALUE)
            .doOnNext(SingleCaptureConsumer(this, 16))
    }

    override fun getCourses(initParams: String): Observable<List<UnitSummary>> {
        // The searchLocal stream is consumed here and not returned. The course search below does
        // not wait on it.
        searchLocal(initParams).y()
        return coursesRepository.searchCourses(initParams).map(StateBundleRestorer.SEARCH_RESULTS)
    }

    override fun hasCourses(): Observable<Boolean> {
        return recentSearchesRepository.clearSearches(ContextType.UNIFIED)
            .doOnNext(SingleCaptureObserver(this, 16))
    }

    override fun getSearchResults(
        useCachedResults: String,
        sharedProgressData: Boolean
    ): Observable<Pair<List<UnitData>, List<UnifiedSearchUnitResult>>> {
        // Same local-search side step as getCourses, run before the courses are fetched.
        searchLocal(useCachedResults).y()
        val courses = coursesRepository
            .getCourses(sharedProgressData)
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.io)
        return courses.map(SingleCaptureFunction(useCachedResults, 19))
            .flatMap(CapturingTransform(this, useCachedResults, 6), false, Int.MAX_VALUE)
    }

    override fun checkTags(tags: List<String>): Observable<Boolean> {
        return recentSearchesRepository.saveSearches(tags, ContextType.UNIFIED)
            .doOnNext(CapturingCallbackLambda(this, tags, 11))
    }

    override fun getCategories(): Observable<List<Record>> {
        // The transform runs before the final mainThread scheduler is applied.
        return recentSearchesRepository.getSearches(ContextType.UNIFIED)
            .subscribeOn(schedulers.backgroundConcurrent)
            .observeOn(schedulers.backgroundConcurrent)
            .map(SingleCaptureTransform(this, 15))
            .observeOn(schedulers.main)
    }

    override fun getAccountInfo(): Observable<Unit> {
        // Built from searchSubject, so what it emits depends on what is pushed into that subject.
        return sm.g0_2(searchSubject)
    }
}
