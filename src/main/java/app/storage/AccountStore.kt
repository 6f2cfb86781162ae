package app.storage

import content.BaseItem
import content.CourseItem
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable

/**
 * The accounts saved on the device; app.account.storage.AccountRepository keeps them.
 */
interface AccountStore {

    fun clearAll()

    fun remove(account: BaseItem)

    fun observeAccounts(item: BaseItem): Observable<Nullable<CourseItem?>>

    fun checkCredentials(accountId: Int, token: String): Observable<Boolean>

    fun reset()

    fun observeAll(): Observable<List<BaseItem>>

    fun sync()

    fun select(account: CourseItem)

    /** Saves the signed-in account as the selected one, adding it when it isn't saved yet. */
    fun save(account: CourseItem)
}
