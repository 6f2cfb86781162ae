package app.account

import hm.j_2
import content.BaseItem

interface FavoritesStore {
    /**
     * addBookmark returns nothing; getBookmarks returns its list wrapped in j_2.
     */
    fun addBookmark(item: BaseItem)
    fun getBookmarks(): j_2<List<BaseItem>>
}
