package app.course

import app.account.CatalogApi
import app.account.SearchMatch
import app.bundle.StateBundleRestorer
import app.callbacks.SingleCaptureConsumer
import app.callbacks.SingleCaptureFunction
import app.callbacks.SingleCaptureMapper
import app.callbacks.SingleCaptureObserver
import app.callbacks.SingleCaptureTransform
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import app.db.CourseDao
import app.lambdas.CapturingCallbackLambda
import app.lambdas.CapturingLambda
import app.repository.CoursesRepository
import app.repository.RecentSearchRepositoryApi
import scheduling.SchedulerProvider
import app.search.ContextType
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
    val searchSubject: dn.b_2<Unit> = dn.b_2()

    // Stores the earlier searches that the query starts with; queries shorter than 3 characters are skipped
    public fun searchLocal(query: String): hm.j_2<Unit> = if (query.length < 3)
        /**
         * Queries under 3 characters, e.g. "ma", complete at once with Unit and save nothing.
         */
        sm.y_2(Unit)
    else {
        // Case-insensitive prefix test: a stored query matches when the new query starts with it.
        // Stored "mat" matches "Math 101", but stored "math 2" does not match "mat".
        val tags = cachedCourses
            .filter { record -> query.indexOf(record.getQuery(), 0, true) == 0 }
            .map { record -> record.getQuery() }

        recentSearchesRepository.saveSearches(tags, ContextType.UNIFIED)
            .l(CapturingLambda(query, this, 9), false, Int.MAX_VALUE)
            .l(SingleCaptureMapper(this, 13), false, Int.MAX_VALUE)
            .i(SingleCaptureConsumer(this, 16), nm.a_2.d, nm.a_2.c, nm.a_2.c)
    }

    override fun getCourses(initParams: String): hm.j_2<List<UnitSummary>> {
        // The searchLocal stream is consumed here and not returned. The course search below does
        // not wait on it.
        searchLocal(initParams).y()
        return sm.z_2(
            coursesRepository.searchCourses(initParams),
            StateBundleRestorer.SEARCH_RESULTS
        )
    }

    override fun hasCourses(): hm.j_2<Boolean> {
        return recentSearchesRepository.clearSearches(ContextType.UNIFIED)
            .i(SingleCaptureObserver(this, 16), nm.a_2.d, nm.a_2.c, nm.a_2.c)
    }

    override fun getSearchResults(
        useCachedResults: String,
        sharedProgressData: Boolean
    ): hm.j_2<Pair<List<UnitData>, List<SearchMatch>>> {
        // Same local-search side step as getCourses, run before the courses are fetched.
        searchLocal(useCachedResults).y()
        val courses = coursesRepository
            .getCourses(sharedProgressData)
            .B(schedulers.io())
            .s(schedulers.io())
        return sm.z_2(courses, SingleCaptureFunction(useCachedResults, 19))
            .l(CapturingTransform(this, useCachedResults, 6), false, Int.MAX_VALUE)
    }

    override fun checkTags(tags: List<String>): hm.j_2<Boolean> {
        return recentSearchesRepository.saveSearches(tags, ContextType.UNIFIED)
            .i(CapturingCallbackLambda(this, tags, 11), nm.a_2.d, nm.a_2.c, nm.a_2.c)
    }

    override fun getCategories(): hm.j_2<List<Record>> {
        // The transform runs before the final mainThread scheduler is applied.
        return recentSearchesRepository.getSearches(ContextType.UNIFIED)
            .B(schedulers.computation())
            .s(schedulers.computation())
            .p(SingleCaptureTransform(this, 15))
            .s(schedulers.mainThread())
    }

    override fun getAccountInfo(): hm.j_2<Unit> {
        // Built from searchSubject, so what it emits depends on what is pushed into that subject.
        return sm.g0_2(searchSubject)
    }
}
