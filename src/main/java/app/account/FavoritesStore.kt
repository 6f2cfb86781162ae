package app.account

import io.reactivex.rxjava3.core.Observable
import content.BaseItem

interface FavoritesStore {
    /**
     * addBookmark returns nothing; getBookmarks returns its list wrapped in Observable.
     */
    fun addBookmark(item: BaseItem)
    fun getBookmarks(): Observable<List<BaseItem>>
}
