package app.account

import aj.Record
import app.course.progress.UnitData
import app.course.progress.UnitSummary
import hm.j_2
import qn.h_2
import qn.n_2

interface CatalogApi {

    fun getCourses(value: String): j_2<List<UnitSummary>>

    /**
     * Returns two lists in h_2: UnitData matches first, UnifiedSearchUnitResult matches second.
     */
    fun getSearchResults(
        query: String,
        forceNetwork: Boolean
    ): j_2<h_2<List<UnitData>, List<UnifiedSearchUnitResult>>>

    fun hasCourses(): j_2<Boolean>

    fun checkTags(tags: List<String>): j_2<Boolean>

    fun getAccountInfo(): j_2<n_2>

    fun getCategories(): j_2<List<Record>>
}
