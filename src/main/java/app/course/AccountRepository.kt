package app.course

import app.storage.AccountStore
import app.account.FavoritesStore
import content.BaseItem
import io.reactivex.rxjava3.core.Observable

/**
 * The saved accounts use case over the AccountStore: getBookmarks lists the saved accounts,
 * addBookmark removes the one given.
 */
class AccountRepository constructor(private val accountStore: AccountStore) : FavoritesStore {

    override fun getBookmarks(): Observable<List<BaseItem>> {
        return accountStore.observeAll()
    }

    override fun addBookmark(bookmark: BaseItem) {
        accountStore.remove(bookmark)
    }
}
