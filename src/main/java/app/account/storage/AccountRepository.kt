/*
 * Keeps the stored accounts in memory and mirrors them as JSON in the key-value store under
 * KEY_ACCOUNTS. Construction reads that JSON once. When the JSON parses to nothing, it rebuilds
 * one selected account from the saved credentials and the first database user. Each mutating
 * method runs on the io scheduler under the repository's lock, edits a copy of the list and passes
 * it to saveAccounts, which replaces the in-memory list and rewrites the store. Read methods
 * snapshot the list on io without the lock and deliver on main, so they can run before a scheduled
 * change lands.
 */
package app.account.storage

import app.db.UserDb
import serialization.JsonParser
import server.NetworkParameters
import app.storage.AccountStore
import app.storage.KeyValueStore
import app.storage.UserCredentials
import content.BaseItem
import content.CourseItem
import com.ixnolor.android.core.platform.data.entities.generated.user.UserAccountJson
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable
import scheduling.SchedulerProvider


class AccountRepository constructor(
    private val keyValueStore: KeyValueStore,
    private val jsonSerialization: JsonParser,
    private val userCredentials: UserCredentials,
    private val schedulers: SchedulerProvider,
    networkParameters: NetworkParameters,
    dbUsers: UserDb
) : AccountStore {
    /**
     * Replaced as a whole rather than mutated, but the CourseItem objects inside are shared with
     * every copy made from it.
     */
    private var accounts: List<CourseItem>

    init {
        val json: String? = keyValueStore[KEY_ACCOUNTS]
        accounts =
            json?.let {
                val list: List<CourseItem>? =
                    jsonSerialization.fromJsonList(
                        it,
                        UserAccountJson::class.java
                    )
                if (list.isNullOrEmpty()) {
                    val username = userCredentials.username
                    val password = userCredentials.password
                    val token = userCredentials.token
                    // Needs a non-blank token plus a non-blank username or password: username "u",
                    // password null and token "t" passes, while both blank with token "t" fails.
                    val hasRequiredCredentials =
                        (username.isNullOrBlank().not() || password.isNullOrBlank()
                            .not()) && token.isNullOrBlank().not()
                    // Rebuilds a single active account from the stored credentials and the first local user
                    val restored: List<CourseItem> = if (hasRequiredCredentials) {
                        // Reads the database on whatever thread builds the repository; with no
                        // users the restore yields an empty list.
                        val user = dbUsers.getUsers().firstOrNull()
                        if (user != null) {
                            val account = UserAccountJson()
                            account.id = user.id
                            account.domain = networkParameters.getDomain().orEmpty()
                            account.displayDomain = networkParameters.getDisplayDomain().orEmpty()
                            account.branch = networkParameters.getBranch()
                            // The username comes from the database user, while the password, token
                            // and cookie come from the credential store.
                            account.username = user.username
                            account.password = password
                            account.token = token
                            account.phpSessionCookieValue = userCredentials.phpSessionCookie
                            account.isSelected = true
                            listOf<CourseItem>(account)
                        } else listOf()
                    } else listOf()
                    // The restored list is written back even when empty, replacing the stored
                    // JSON.
                    saveAccounts(restored)
                    restored
                } else list
            } ?: listOf()
    }

    override fun clearAll() {
        schedulers.io
            .scheduleDirect { synchronized(this@AccountRepository) {
                saveAccounts(listOf())
            } }
    }

    override fun remove(account: BaseItem) {
        schedulers.io
            .scheduleDirect { synchronized(this@AccountRepository) {
                val list: MutableList<CourseItem> = accounts.toMutableList()
                // Every entry with a matching id is removed; when none matches, nothing is
                // written.
                if (list.removeIf { account1 -> account1.id == account.id }) {
                    saveAccounts(list)
                }
            } }
    }

    override fun observeAccounts(item: BaseItem): Observable<Nullable<CourseItem?>> {
        return Observable.fromCallable<Nullable<CourseItem?>> {
            // Wrapped in Nullable because RxJava 3 cannot emit null, so an unknown id arrives as
            // an empty wrapper rather than an error.
            Nullable(accounts.firstOrNull { account -> account.id == item.id })
        }.subscribeOn(schedulers.io).observeOn(schedulers.main)
    }

    override fun checkCredentials(accountId: Int, token: String): Observable<Boolean> =
        Observable.fromCallable<Boolean> {
            val account = accounts.firstOrNull {
                it.id == accountId
            }
            // No account with that id, or a null label, gives false.
            account?.label?.equals(token) ?: false
        }.subscribeOn(schedulers.io)
            .observeOn(schedulers.main)

    override fun reset() {
        schedulers.io
            .scheduleDirect { synchronized(this@AccountRepository) {
                val json: String? = keyValueStore[KEY_ACCOUNTS]
                // Reloads from the store instead of memory, then clears isSelected on each entry;
                // a missing key or a null parse leaves no accounts.
                accounts = json?.let { value ->
                    val list: List<CourseItem>? =
                        jsonSerialization.fromJsonList(
                            value,
                            UserAccountJson::class.java
                        )
                    list?.onEach {
                        it.isSelected = false
                    }
                } ?: listOf()
                saveAccounts(accounts)
            } }
    }

    override fun observeAll(): Observable<List<BaseItem>> =
        Observable.fromCallable<List<BaseItem>> { accounts.toList() }
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)

    override fun sync() {
        schedulers.io
            .scheduleDirect { synchronized(this@AccountRepository) {
                val token = userCredentials.token
                // Skipped when no token is stored; otherwise each account is selected exactly when
                // its label equals the token, so zero or several may end up selected.
                if (token.isNullOrBlank().not()) {
                    val list: MutableList<CourseItem> = accounts.toMutableList()
                    list.forEach { acc ->
                        acc.isSelected = acc.label == token
                    }
                    saveAccounts(list)
                }
            } }
    }

    override fun select(account: CourseItem) {
        schedulers.io
            .scheduleDirect { synchronized(this@AccountRepository) {
                val list: MutableList<CourseItem> = accounts.toMutableList()
                list.forEach { item ->
                    item.isSelected = false
                }
                // Flags are cleared first so that at most one account ends up selected; the list
                // is saved only when the id exists.
                list.find {
                    it.id == account.id
                }?.also {
                    it.isSelected = true
                    saveAccounts(list)
                }
            } }
    }

    override fun save(account: CourseItem) {
        schedulers.io
            .scheduleDirect { synchronized(this@AccountRepository) {
                val list: MutableList<CourseItem> = accounts.toMutableList()
                // The same account is the one with the same id and portal.
                var found = false
                // Example: with ids 1 and 2, both of status s, saving id 2 with status s selects
                // 2, deselects 1 and adds nothing. Saving id 3 deselects both and appends the
                // passed object with its own isSelected as given.
                list.forEach { item ->
                    val same = item.id == account.id && item.status == account.status
                    if (same) found = true
                    item.isSelected = same
                }
                if (!found) list.add(account)
                saveAccounts(list)
            } }
    }

    /**
     * Takes no lock itself: the io tasks call it inside the lock, and the constructor calls it
     * directly.
     */
    fun saveAccounts(list: List<CourseItem>) {
        accounts = list.toList()
        val json: String =
            jsonSerialization.toJson2(list)
        keyValueStore.put(KEY_ACCOUNTS, json)
    }

    companion object {
        const val KEY_ACCOUNTS = "accounts"
    }
}
