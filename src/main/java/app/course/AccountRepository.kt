package app.course

import app.storage.AccountStore
import app.account.FavoritesStore
import content.BaseItem
import io.reactivex.rxjava3.core.Observable

/**
 * Passes bookmark reads and writes straight to the AccountStore, including a null bookmark.
 */
class AccountRepository constructor(private val accountStore: AccountStore) : FavoritesStore {

    override fun getBookmarks(): Observable<List<BaseItem>> {
        return accountStore.getBookmarks()
    }

    override fun addBookmark(bookmark: BaseItem?) {
        accountStore.addBookmark(bookmark)
    }
}
