/*
 * Declares catalog reads, each delivered as an RxJava Observable: course summaries looked up by a
 * string value, a two-part search result, checks for courses and tags, an account-info call and
 * category records.
 */
package app.account

import app.search.Record
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import io.reactivex.rxjava3.core.Observable

interface CatalogApi {

    fun getCourses(value: String): Observable<List<UnitSummary>>

    /**
     * Returns two lists in Pair: UnitData matches first, UnifiedSearchUnitResult matches second.
     */
    fun getSearchResults(
        query: String,
        forceNetwork: Boolean
    ): Observable<Pair<List<UnitData>, List<UnifiedSearchUnitResult>>>

    fun hasCourses(): Observable<Boolean>

    fun checkTags(tags: List<String>): Observable<Boolean>

    fun getAccountInfo(): Observable<Unit>

    fun getCategories(): Observable<List<Record>>
}
