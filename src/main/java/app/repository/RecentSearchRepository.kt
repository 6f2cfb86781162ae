/*
 * Keeps recent searches as one text value per context. read parses its lines into records and
 * write joins them back. Each public call runs on subscribe through fromCallable, and the saving
 * calls read, change and write the whole list.
 */
package app.repository

import app.search.Record
import app.storage.KeyValueStore
import io.reactivex.rxjava3.core.Observable
import state.ContextType

/**
 * Recent searches kept in the [KeyValueStore], one key per context, newest first. Each stored line
 * is "timestamp<TAB>id<TAB>body".
 */
class RecentSearchRepository(
    private val recentSearchDao: KeyValueStore
) : RecentSearchRepositoryApi {

    /**
     * Removes the stored searches whose text is one of [queries]; the others keep their order.
     */
    override fun saveSearches(queries: List<String>, context: ContextType): Observable<Boolean> =
        Observable.fromCallable {
            // For example, stored ["a","b","c"] with queries ["b"] leaves ["a","c"].
            write(context, read(context).filter { it.getBody() !in queries })
            true
        }

    override fun clearSearches(context: ContextType): Observable<Boolean> =
        Observable.fromCallable {
            recentSearchDao.remove(key(context))
            true
        }

    override fun getSearches(context: ContextType): Observable<List<Record>> =
        Observable.fromCallable { read(context) }

    /**
     * Puts [search] first under its context (UNIFIED when it has none), dropping an older entry
     * with the same text.
     */
    override fun save(search: Record): Observable<Boolean> =
        Observable.fromCallable {
            val context = search.getContext() ?: ContextType.UNIFIED
            // Newlines and tabs are the separators, so they become spaces; "a\tb" is stored as "a
            // b". Duplicates are matched on this cleaned text.
            val body = search.getBody().orEmpty().replace('\n', ' ').replace('\t', ' ')
            val record = StoredSearch(search.getId(), search.getTimestamp(), body, context)
            // Putting the new record first keeps the list newest first, and an older record with
            // the same text is dropped.
            write(context, listOf(record) + read(context).filter { it.getBody() != body })
            true
        }

    /**
     * For example, the UNIFIED context uses "recent_searches_UNIFIED".
     */
    private fun key(context: ContextType) = "recent_searches_${context.name}"

    private fun read(context: ContextType): List<Record> =
        recentSearchDao.get(key(context))
            .orEmpty()
            .lines()
            .filter { it.isNotEmpty() }
            .map { line ->
                val parts = line.split('\t', limit = 3)
                StoredSearch(
                    id = parts.getOrNull(1)?.takeIf { it.isNotEmpty() },
                    timestamp = parts[0].toLongOrNull() ?: 0L,
                    body = parts.getOrNull(2).orEmpty(),
                    context = context
                )
            }

    private fun write(context: ContextType, records: List<Record>) {
        recentSearchDao.put(
            key(context),
            records.joinToString("\n") { "${it.getTimestamp()}\t${it.getId().orEmpty()}\t${it.getBody().orEmpty()}" }
        )
    }

    private class StoredSearch(
        private val id: String?,
        private val timestamp: Long,
        private val body: String,
        private val context: ContextType
    ) : Record {
        override fun getId() = id
        override fun getTimestamp() = timestamp
        override fun getBody() = body
        override fun getContext() = context
    }
}
