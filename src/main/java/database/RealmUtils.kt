package database

import io.realm.Realm

/** The same helpers as the top-level functions, for the callers that name them through RealmUtils. */
object RealmUtils {
    fun <T> useRealm(block: (Realm) -> T): T = database.useRealm(block)

    fun afterTransaction(realm: Realm) = onTransactionFinished(realm)

    /** Closes [realm], ignoring whatever the close throws. */
    @JvmStatic
    fun closeRealmQuietly(realm: Realm) {
        try {
            realm.close()
        } catch (e: Throwable) {
        }
    }
}
