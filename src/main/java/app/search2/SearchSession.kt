/*
 * Holds a search session's history and suggestions and hands out those same mutable lists through
 * ContentSource. search wraps a SearchEmitter in an Observable that subscribes on the background
 * concurrent scheduler and delivers on main. Because the constructor is private, instances come
 * only from SearchSessionFactory.
 */
package app.search2

import app.model3.ContentItem
import app.model3.ContentSource
import emitters.SearchEmitter
import io.reactivex.rxjava3.core.Observable
import scheduling.SchedulerProvider

class SearchSession private constructor(private val schedulers: SchedulerProvider) : ContentSource {
    private val history = mutableListOf<String>()
    private val suggestions = mutableListOf<ContentItem>()

    override fun getItems(): List<ContentItem> = suggestions

    override fun getTags(): List<String> = history

    override fun search(query: String): Observable<ContentSource> {
        return Observable.create<ContentSource>(SearchEmitter(query, this, 3))
            .subscribeOn(schedulers.backgroundConcurrent)
            .observeOn(schedulers.main)
    }

    class SearchSessionFactory(private val schedulers: SchedulerProvider) : ContentSource.ContentSourceFactory {
        override fun create(): ContentSource = SearchSession(schedulers)
    }
}
