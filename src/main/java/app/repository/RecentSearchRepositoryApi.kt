package app.repository

import app.search.Record
import io.reactivex.rxjava3.core.Observable
import state.ContextType

/**
 * Recent searches stored per context. The program names app.repository.RecentSearchRepository
 * (built over a recent-search DAO) as the implementation.
 */
interface RecentSearchRepositoryApi {

    fun saveSearches(queries: List<String>, context: ContextType): Observable<Boolean>

    fun clearSearches(context: ContextType): Observable<Boolean>

    fun getSearches(context: ContextType): Observable<List<Record>>

    fun save(search: Record): Observable<Boolean>
}
